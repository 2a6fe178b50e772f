/*
 * Holds one seat's countdown value as LiveData starting at 0, and remembers a single observer so
 * it can be detached later.
 */
package com.dratavan.xchat_android_core.room.count_down_timer

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 一个麦位的倒计时剩余毫秒数，MicCountDownTimerManager 更新，麦位视图观察 valueData
 */
class MicTimerData {
    val valueData = MutableLiveData<Long>(0L)
    var valueObserver: Observer<Long>? = null

    fun updateValue(value: Long) {
        // LiveData's setValue is allowed only on the main thread, so other threads use postValue,
        // which delivers the value later.
        if (Looper.myLooper() == Looper.getMainLooper()) valueData.value = value else valueData.postValue(value)
    }

    fun removeObserver() {
        valueObserver?.let { valueData.removeObserver(it) }
        valueObserver = null
    }
}

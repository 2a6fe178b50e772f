/*
 * Per-seat LiveData pair: the gift value, starting at 0, and its visibility, starting shown.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 一个麦位的礼物值，麦位视图通过 ldValue / ldShow 观察；
 * removeObserver() 去掉上一次绑定时记下的观察者
 */
class GiftValueData {
    val ldValue = MutableLiveData<Long>(0L)
    val ldShow = MutableLiveData<Boolean>(true)
    var valueObserver: Observer<Long>? = null
    var showObserver: Observer<Boolean>? = null

    fun updateValue(value: Long) {
        // Main-thread calls set the value at once; other threads post it, so the newest posted
        // value reaches observers later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) ldValue.value = value else ldValue.postValue(value)
    }

    fun removeObserver() {
        valueObserver?.let { ldValue.removeObserver(it) }
        showObserver?.let { ldShow.removeObserver(it) }
        valueObserver = null
        showObserver = null
    }
}

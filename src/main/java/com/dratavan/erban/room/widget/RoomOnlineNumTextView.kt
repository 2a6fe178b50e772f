/*
 * Shows the room's online count in a text view, using a format string that XML can override. In
 * automatic mode it observes the room header LiveData between attach and detach and reformats only
 * when the count changes. In manual mode no observer is created, and callers push values through
 * updateOnlineNum. A tap opens the room rank list when a room owner is known.
 */
package com.dratavan.erban.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.my.onichat.R
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol

@SuppressLint("CheckResult")
class RoomOnlineNumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Format passed to String.format with the count; falls back to R.string.number when the XML
     * attribute is absent.
     */
    private var numberFormat: String = ""

    // 手动更新
    private var manualUpdate = false
    /**
     * Last count taken from header info; it starts at 0, so a first header with 0 online leaves
     * the text unchanged.
     */
    private var onlineNum = 0
    private var headerObserver: Observer<RoomHeaderInfo>? = null

    private fun openRankList(context: Context, view: View) {
        if (AvRoomDataManager.get().roomOwner != null) {
            RoomRankListActivity.start(context, 2)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_LIST_ON_LINE)
        }
    }

    /** 手动更新 */
    fun updateOnlineNum(num: Int) {
        // Does not update onlineNum, so the header path keeps comparing against its last header
        // value.
        val s = String.format(numberFormat, num)
        text = s
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (manualUpdate) {
            return
        }
        val data = AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
        // No observer exists in manual mode, so this return also covers that case if the flag
        // check is removed.
        val observer = headerObserver ?: return
        data?.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (manualUpdate) {
            return
        }
        val data = AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
        val observer = headerObserver ?: return
        data?.removeObserver(observer)
    }

    companion object {
        private fun onHeaderInfoChanged(view: RoomOnlineNumTextView, roomHeaderInfo: RoomHeaderInfo) {
            // Skips the format and the text write when the count is unchanged.
            if (view.onlineNum == roomHeaderInfo.onlineNum) {
                return
            }
            val onlineNum = roomHeaderInfo.onlineNum
            view.onlineNum = onlineNum
            val s = String.format(view.numberFormat, onlineNum)
            view.text = s
        }
    }

    /**
     * Runs after the field initializers, so the values set here are not overwritten by them.
     */
    init {
        numberFormat = context.getString(R.string.number)
        val ta = context.obtainStyledAttributes(attrs, com.solnobex.android.asmr.R.styleable.RoomOnlineNumTextView)
        // Styleable index 1 overrides the format, and index 0 switches on manual mode.
        numberFormat = ta.getString(1) ?: context.getString(R.string.number)
        manualUpdate = ta.getBoolean(0, false)
        ta.recycle()
        if (!manualUpdate) {
            headerObserver = Observer { roomHeaderInfo -> onHeaderInfoChanged(this, roomHeaderInfo!!) }
        }
        setOnClickListener { openRankList(context, it) }
    }
}

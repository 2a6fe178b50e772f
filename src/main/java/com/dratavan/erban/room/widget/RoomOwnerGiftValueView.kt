/*
 * Shows the room owner's gift value in a text view, and hides or shows the whole view as the room
 * settings change. Two LiveData observers built in the constructor do the work: one watches room
 * info to toggle visibility or reset the text to "0", and the other formats each gift value and
 * arms a long-press popup showing the plain number. register and unregister attach and detach both
 * observers. While the view is attached to a window, an EventBus subscription re-hooks the gift
 * observer whenever the room owner changes. The last room info seen is kept so each update can be
 * compared with the one before it.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer

import com.coorchice.library.SuperTextView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomOwnerGiftValueBinding
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.RoomOwnerChangedEvent
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import com.zyyoona7.popup.EasyPopup

class RoomOwnerGiftValueView : BaseRoomDataView {

    private var binding: LayoutRoomOwnerGiftValueBinding
    private var roomInfoObserver: Observer<RoomInfo>? = null
    private var giftValueObserver: Observer<Long>? = null
    private var roomInfo: RoomInfo? = null
    /**
     * Read from the first attribute of the styleable and false by default, this decides which of
     * the two hide rules the room-info observer applies.
     */
    private var enabledByAttr: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = LayoutRoomOwnerGiftValueBinding.inflate(inflater, this, true)
        // The observer returns early while roomInfo is null, so seeding it with empty room info
        // lets the first update be compared and applied.
        roomInfo = RoomInfo.getEmptyRoomInfo()

        val typedArray = context.obtainStyledAttributes(attrs, com.solnobex.android.asmr.R.styleable.RoomOwnerGiftValueView)
        // first attribute of the RoomOwnerGiftValueView styleable
        enabledByAttr = typedArray.getBoolean(0, false)
        typedArray.recycle()

        roomInfoObserver = Observer<RoomInfo> {
            it?.let {
                val newRoomInfo = it
                // 原房间信息
                val oldRoomInfo = roomInfo ?: return@Observer

                // Visibility is only recomputed when the show flag or the room type changes.
                // Without the attribute, the view shows only when gift value is on and the room is
                // neither interactive nor anchor mode. With it, the view shows only when gift
                // value is on and the room is interactive.
                if (newRoomInfo.isShowGiftValue != oldRoomInfo.isShowGiftValue ||
                        newRoomInfo.type != oldRoomInfo.type) {
                    if (!enabledByAttr) {
                        if (newRoomInfo.isShowGiftValue && newRoomInfo.isInteractiveMode.not() && newRoomInfo.isAnchorMode.not()) {
                            setViewState(false)
                        } else {
                            setViewState(true)
                        }
                    } else {
                        // 根据房间 type 的改变
                        if (newRoomInfo.isShowGiftValue && newRoomInfo.isInteractiveMode) {
                            setViewState(false)
                        } else {
                            setViewState(true)
                        }
                    }
                }

                // 监听房间离开模式的，然后把值清 0 处理
                if (oldRoomInfo.isLeaveMode != newRoomInfo.isLeaveMode) {
                    // When leave mode switches off in a room showing gift value, the displayed
                    // value restarts at "0".
                    if (!newRoomInfo.isLeaveMode) {
                        if (newRoomInfo.isShowGiftValue) {
                            binding.tvGiftValue.text = "0"
                        }
                    }
                }

                // Stored so the next update compares against this one.
                roomInfo = newRoomInfo
            }
        }
        giftValueObserver = Observer<Long> {
            it?.let { value ->
                binding.tvGiftValue.text = GiftValueFormat.longToString(value)
                // The listener is replaced on every value, so the popup always shows the latest
                // number.
                binding.tvGiftValue.setOnLongClickListener {
                    showCharmValuePopup(context, value)
                }
            }
        }
    }

    private fun setViewState(isHidden: Boolean) {
        if (isHidden) {
            this.visibility = View.GONE
            binding.tvGiftValue.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            binding.tvGiftValue.visibility = View.VISIBLE
        }
        // Both hiding and showing reset the text to "0", so a stale value never reappears.
        binding.tvGiftValue.text = "0"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomOwnerChangedEvent(event: RoomOwnerChangedEvent) {
        if (AvRoomDataManager.get().roomOwnerQueueInfo != null) {
            val giftValueData = AvRoomDataManager.get().roomOwnerQueueInfo.giftValueData
            // The observer is detached first and then attached to the current owner's gift
            // LiveData. The !! relies on the constructor having built the observer.
            if (giftValueData.ldValue.hasActiveObservers()) {
                giftValueData.ldValue.removeObserver(giftValueObserver!!)
            }
            giftValueData.ldValue.observeForever(giftValueObserver!!)
        }
    }

    override fun register(context: Context) {
        // Skipped in the layout preview, where no room data exists.
        if (isInEditMode) return
        AvRoomDataManager.get().roomData.roomInfoLiveData?.observeForever(roomInfoObserver!!)
        if (AvRoomDataManager.get().roomOwnerQueueInfo != null) {
            val giftValueData = AvRoomDataManager.get().roomOwnerQueueInfo.giftValueData
            giftValueData.ldValue.observeForever(giftValueObserver!!)
        }
    }

    override fun unregister(context: Context) {
        if (isInEditMode) return
        // With roomInfo cleared, later room-info updates return before doing anything.
        roomInfo = null
        AvRoomDataManager.get().roomData.roomInfoLiveData?.removeObserver(roomInfoObserver!!)
        if (AvRoomDataManager.get().roomOwnerQueueInfo != null) {
            val giftValueData = AvRoomDataManager.get().roomOwnerQueueInfo.giftValueData
            giftValueData.ldValue.removeObserver(giftValueObserver!!)
        }
    }

    private fun showCharmValuePopup(context: Context, value: Long): Boolean {
        val popView = View.inflate(context, R.layout.popwindow_mic_charm_value, null)
        val stvMicCharmValue = popView.findViewById<SuperTextView>(R.id.stv_mic_charm_value)
        // Values of 100,000,000 or more are capped: 123456789 shows "99999999+", while 5000 shows
        // "5000".
        stvMicCharmValue?.text = if (value >= 100_000_000) "99999999+" else value.toString() + ""
        EasyPopup(this.context)
            .setContentView(popView)
            .setFocusAndOutsideEnable(true)
            .apply()
            .showAtAnchorView(binding.tvGiftValue, 2, 0)
        // Returning true consumes the long click.
        return true
    }
}

/*
 * Shows the room's PK entry panel to managers while PK is switched on but not yet started,
 * switching between a start view and an invite view. show() decides visibility from
 * AvRoomDataManager and PkModel.pkDataInfo. The EventBus handlers hide the panel or switch it to
 * the invite view as PK events arrive. The back button either steps back inside the invite view or
 * closes the panel. register() attaches the click listeners and EventBus, and must be paired with
 * unregister().
 */
package com.dratavan.erban.room.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.solnobex.android.asmr.databinding.LayoutPkTitleBinding
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent
import com.dratavan.xchat_android_core.room.pk.event.PkInviteUserEvent
import com.dratavan.xchat_android_core.room.pk.event.PkTimeFinishEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p> pk入口view </p>
 */
class PkModeView : BaseRoomDataView, View.OnClickListener, OnTopTitleClickListener {

    private val binding = LayoutPkTitleBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    // isWait 为 true 时显示邀请view，否则显示开始pk view
    private fun setViewState(isWait: Boolean) {
        // The back button is forced visible only in the start state; in the wait state its
        // visibility is left unchanged.
        if (isWait) {
            binding.pkStartView.hide()
            binding.pkInviteView.show()
        } else {
            binding.backView.setVisibility(View.VISIBLE)
            binding.pkStartView.show()
            binding.pkInviteView.hide()
        }
    }

    override fun onTopTitleClick(view: View) {
        binding.backView.setVisibility(View.GONE)
        setVisibility(View.GONE)
    }

    /**
     * Keeps the back button and the top title reported by pkInviteView mutually exclusive: while
     * the title shows, back is hidden.
     */
    override fun onTopTitleVisibilityChanged(isShow: Boolean) {
        binding.backView.setVisibility(if (isShow) View.GONE else View.VISIBLE)
    }

    override fun show() {
        super.show()

        val isManager = AvRoomDataManager.get().isManager()
        val pkDataInfo = PkModel.pkDataInfo
        // Any single failing condition hides the panel; for example, a manager with onOff true but
        // isPkStart true sees nothing. backView is reset to visible so the next shown state starts
        // with it.
        if (pkDataInfo == null || !isManager || !pkDataInfo.onOff || pkDataInfo.isPkStart) {
            binding.backView.setVisibility(View.VISIBLE)
            setVisibility(View.GONE)
            return
        }
        setVisibility(View.VISIBLE)
        setViewState(pkDataInfo.isWait)
    }

    override fun onClick(v: View) {
        if (v == binding.backView) {
            // Back first unwinds one step inside the invite view, and the panel closes only when
            // there is nothing left to go back to.
            if (binding.pkInviteView.visibility == View.VISIBLE && binding.pkInviteView.canGoBack()) {
                binding.pkInviteView.goBack(true)
            } else {
                binding.backView.setVisibility(View.VISIBLE)
                setVisibility(View.GONE)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkDataUpdateEvent(event: PkDataUpdateEvent) {
        val data = event.getData()
        // Once the room reports the start or end type, the entry panel is hidden together with its
        // back button.
        if (data.roomVO.isStartType || data.roomVO.isEndType) {
            binding.backView.setVisibility(View.GONE)
            setVisibility(View.GONE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkInviteUserEvent(event: PkInviteUserEvent) {
        setViewState(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkTimeFinishEvent(event: PkTimeFinishEvent) {
        binding.backView.setVisibility(View.GONE)
        setVisibility(View.GONE)
    }

    override fun register(context: Context) {
        // Skipped in the layout editor so that preview rendering neither wires listeners nor
        // registers with EventBus.
        if (isInEditMode) {
            return
        }
        binding.pkInviteView.setOnTopTitleClickListener(this)
        binding.backView.setOnClickListener(this)
        EventBus.getDefault().register(this)
    }

    override fun unregister(context: Context) {
        EventBus.getDefault().unregister(this)
    }
}

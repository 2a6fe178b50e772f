package com.dratavan.erban.room.pk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutPkStartBinding
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.pk.event.PkInviteUserEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import org.greenrobot.eventbus.EventBus

/**
 * <p> 开始pk:选时长,邀请房间或随机匹配 </p>
 * Inviting hands over to the invite view (PkInviteUserEvent); a match waits here until it is
 * cancelled.
 */
class PkStartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding = LayoutPkStartBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // one choice per pk length, in minutes
        for (minutes in PK_TIMES) {
            val option = RadioButton(context)
            option.id = View.generateViewId()
            option.tag = minutes
            option.text = context.getString(R.string.pk_time_minutes, minutes)
            binding.rgTime.addView(option)
            if (minutes == PK_TIMES[0]) option.isChecked = true
        }
    }

    private fun chosenTime(): Int =
        binding.rgTime.findViewById<View>(binding.rgTime.checkedRadioButtonId)?.tag as? Int ?: PK_TIMES[0]

    private fun showMatching(matching: Boolean) {
        binding.tvMatching.visibility = if (matching) View.VISIBLE else View.GONE
        binding.tvCancelMatch.visibility = if (matching) View.VISIBLE else View.GONE
        binding.tvInvite.visibility = if (matching) View.GONE else View.VISIBLE
        binding.tvMatch.visibility = if (matching) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        when (v) {
            binding.tvInvite -> {
                PkModel.setPkMode(PkModel.type_invite)
                PkModel.setPkTime(chosenTime())
                EventBus.getDefault().post(PkInviteUserEvent())
            }
            binding.tvMatch -> {
                PkModel.setPkMode(PkModel.type_match)
                PkModel.setPkTime(chosenTime())
                PkModel.matchPk(AvRoomDataManager.get().roomId, PkModel.getPkTime())
                    .subscribe({ showMatching(true) }, { ToastUtils2.show(it.message) })
            }
            binding.tvCancelMatch -> startCancelMacth()
        }
    }

    /** Asks before a match that is waiting is given up. */
    fun startCancelMacth() {
        DialogManager(context).showOkCancelDialog(context.getString(R.string.pk_cancel_match_confirm), PkStartViewConfirm(this))
    }

    @SuppressLint("CheckResult")
    fun cancelMatch() {
        val record = PkModel.getPkInviteRecordInfo() ?: return
        PkModel.cancelMatchPk(record.inviteRecordId)
            .subscribe({
                PkModel.setPkInviteRecordInfo(null)
                showMatching(false)
            }, { ToastUtils2.show(it.message) })
    }

    override fun register(context: Context) {
        if (isInEditMode) return
        binding.tvInvite.setOnClickListener(this)
        binding.tvMatch.setOnClickListener(this)
        binding.tvCancelMatch.setOnClickListener(this)
    }

    override fun unregister(context: Context) {
    }

    companion object {
        private val PK_TIMES = intArrayOf(5, 10, 15)
    }
}

/*
 * Shows a three-column grid of room rewards and a countdown, and the countdown decides what the
 * main action does. showRewards fills the adapter and then calls setCountdown, which stores the
 * seconds and switches the tips text and action image. onClick reads the stored seconds to choose
 * between dismissing and posting a Function2Callback on EventBus. The claim button goes to the
 * listener, or dismisses when none is set.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.solnobex.android.asmr.databinding.DialogRoomRewardCountDownBinding
import com.dratavan.erban.room.adapter.RoomRewardCountDownAdapter
import com.dratavan.xchat_android_core.room.bean.RoomRewardInfo
import org.greenrobot.eventbus.EventBus
import od.Function2Callback

class RoomRewardCountdownDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    private val binding: DialogRoomRewardCountDownBinding = DialogRoomRewardCountDownBinding.inflate(layoutInflater)
    private val adapter: RoomRewardCountDownAdapter
    private var listener: RewardActionListener? = null

    /**
     * Written only by setCountdown; onClick uses it to pick the action branch.
     */
    private var countdownSeconds = 0

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        adapter = RoomRewardCountDownAdapter()
        binding.rvRewards.layoutManager = GridLayoutManager(context, 3)
        binding.rvRewards.adapter = adapter

        binding.ivAction.setOnClickListener(this)
        binding.btnClaim.setOnClickListener(this)
    }

    interface RewardActionListener {
        fun onRewardClaimed()
    }

    fun setListener(listener: RewardActionListener?) {
        this.listener = listener
    }

    /**
     * The rewards are set before the countdown, so the tips and action image match the new
     * remaining time.
     */
    fun showRewards(list: List<RoomRewardInfo>, restSeconds: Int) {
        adapter.setList(list)
        setCountdown(restSeconds)
    }

    /**
     * Zero or negative seconds, for example 0, give the no-reward tips and the receive image; 90
     * gives the reward tips and the play-again image.
     */
    fun setCountdown(seconds: Int) {
        countdownSeconds = seconds
        binding.tvCountdown.text = TimeUtil.secToTime(seconds)

        if (seconds <= 0) {
            binding.tvTips.text = context.getString(R.string.room_count_down_no_reward_tips)
            binding.ivAction.setImageResource(R.drawable.icon_dialog_receive_bg)
        } else {
            binding.tvTips.text = context.getString(R.string.room_count_down_reward_tips)
            binding.ivAction.setImageResource(R.drawable.icon_play_again_bg)
        }
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        when (v) {
            // While time remains the action only closes the dialog; once it reaches zero it posts
            // an event and the dialog stays open.
            binding.ivAction -> {
                if (countdownSeconds > 0) {
                    // 再来一局
                    dismiss()
                } else {
                    // 领取奖励
                    EventBus.getDefault().post(Function2Callback())
                }
            }

            binding.btnClaim -> {
                // The listener call yields Unit, which is never null, so dismiss runs only when no
                // listener is set.
                listener?.onRewardClaimed() ?: dismiss()
            }
        }
    }

    /**
     * The window background, size, gravity, animation and dim are applied after super.show, and
     * again on every call to show.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
        lp?.dimAmount = 0.4f
        window?.attributes = lp
    }
}

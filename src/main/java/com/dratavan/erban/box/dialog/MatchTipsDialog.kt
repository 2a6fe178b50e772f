/*
 * A tip dialog whose title, message and action-button image are chosen by a numeric type passed to
 * `showTip`. That type is stored and read again when the action button is pressed, which decides
 * whether to open the wallet, open voice matching, call the listener, or just close. `showTip`
 * must be called before the user can press the button, since otherwise the default type 1 applies.
 * `setListener` matters only for type 6, the only type whose action reaches the listener. `show()`
 * makes the window full width and centered after showing.
 */
package com.dratavan.erban.box.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogMatchTipsBinding
import com.dratavan.erban.audio.VoiceMatchActivity
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils

/**
 * It is built with the bottom-sheet dialog style, but `show()` overrides the width and gravity so
 * the dialog appears centered.
 */
class MatchTipsDialog(context: Context) : AppCompatDialog(context, R.style.ErbanBottomSheetDialog),
    View.OnClickListener {

    private val binding: DialogMatchTipsBinding
    /**
     * Stays null unless `setListener` is called, in which case a type-6 confirm does nothing
     * beyond dismissing.
     */
    private var listener: MatchTipsListener? = null
    // 弹框类型
    // 1 没有录制过声音瓶
    // 2 最新的声音瓶未审核
    // 3 没有选择音聊类型
    // 4 没有选择城市
    // 5 需要充值
    // 6 首次配对
    // 7 正在配对中
    // 8 配对失败
    // 9 取消配对
    // 10 输出自定义语句
    private var type = 1

    /**
     * Only the close and action buttons get listeners, so every other tap, and taps outside the
     * dialog, just cancel it.
     */
    init {
        binding = DialogMatchTipsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.closeButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    fun setListener(listener: MatchTipsListener) {
        this.listener = listener
    }

    /**
     * @param type 弹框类型
     * @param firstTip 第一条提示语
     * @param secondTip 第二条提示语
     */
    fun showTip(type: Int, firstTip: String? = null, secondTip: String? = null) {
        // The type is stored before the `when`. A value outside 1 to 10 matches no branch, so it
        // leaves the texts and button image from the previous call or the layout, but it still
        // decides the click behavior.
        this.type = type
        when (type) {
            1 -> {
                binding.titleText.text = context.getString(R.string.tip)
                binding.messageText.text = context.getString(R.string.no_recorded_sound_bottle)
                binding.actionButton.setImageResource(R.drawable.icon_match_to_record_background)
            }
            2 -> {
                binding.titleText.text = context.getString(R.string.tip)
                binding.messageText.text = context.getString(R.string.the_sound_bottle_has_not_been_approved)
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
            3 -> {
                binding.titleText.text = context.getString(R.string.tip)
                binding.messageText.text = context.getString(R.string.no_voice_type_selected)
                binding.actionButton.setImageResource(R.drawable.icon_match_to_select_background)
            }
            4 -> {
                binding.titleText.text = context.getString(R.string.tip)
                binding.messageText.text = context.getString(R.string.no_city_selected)
                binding.actionButton.setImageResource(R.drawable.icon_match_to_select_background)
            }
            5 -> {
                binding.titleText.text = context.getString(R.string.common_tip)
                binding.messageText.text = context.getString(R.string.text_need_recharge)
                binding.actionButton.setImageResource(R.drawable.icon_match_to_recharge_background)
            }
            6 -> {
                // The first-match flag is cleared as soon as this tip is displayed, not when the
                // user confirms, so closing it still counts as seen. Only `secondTip` is used
                // here, as the format argument; `firstTip` is ignored.
                SharedPreferenceUtils.put("key_first_match", false)
                binding.titleText.text = context.getString(R.string.match_title)
                binding.messageText.text = context.getString(R.string.first_match_love_tips, secondTip)
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
            7 -> {
                binding.titleText.text = context.getString(R.string.common_tip)
                binding.messageText.text = context.getString(R.string.matching)
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
            8 -> {
                binding.titleText.text = context.getString(R.string.match_fail_title)
                binding.messageText.text = context.getString(R.string.match_love_fail_tips)
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
            9 -> {
                binding.titleText.text = context.getString(R.string.common_tip)
                binding.messageText.text = context.getString(R.string.cancel_match_tips)
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
            10 -> {
                binding.titleText.text = context.getString(R.string.common_tip)
                // Type 10 is the only type that shows caller-supplied text directly. `firstTip`
                // defaults to null when omitted.
                binding.messageText.text = firstTip
                binding.actionButton.setImageResource(R.drawable.icon_match_confirm_background)
            }
        }
    }

    override fun onClick(view: View) {
        if (view == binding.closeButton) {
            dismiss()
        }
        if (view == binding.actionButton) {
            // Only types 5, 1 and 6 perform an action; every type then dismisses. For example,
            // type 5 opens the wallet screen and then closes the dialog.
            if (type == 5) {
                MyWalletViewPagerActivity.start(context)
            }
            if (type == 1) {
                VoiceMatchActivity.start(context)
            }
            if (type == 6) {
                listener?.onConfirm()
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Both the background and the attributes are applied through a null-safe window, so with
        // no window the dialog shows unstyled.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.let { attributes ->
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            attributes.dimAmount = 0.4f
            window!!.attributes = attributes
        }
    }

    /**
     * Implemented by callers that need to react to the user confirming the first-match tip.
     */
    interface MatchTipsListener {
        fun onConfirm()
    }

    companion object
}

/*
 * Shows a non-cancelable card describing one pushed customer from a BigCustomerPushEvent and lets
 * the user jump into a one-to-one chat with that customer. onCreate sets the inflated binding as
 * content, then initView fills every view from the stored event. Tapping the chat button opens the
 * chat with the event's uid and closes the dialog.
 */
package com.dratavan.erban.ui.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import app.image.ImageLoader
import app.image.ImageLoader2
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogBigCustomerPushBinding
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity
import com.dratavan.xchat_android_core.event.BigCustomerPushEvent

class BigCustomerPushDialog(context: Context, info: BigCustomerPushEvent) :
    BaseDialog(context, R.style.dialog) {

    private val binding = DialogBigCustomerPushBinding.inflate(layoutInflater)
    /**
     * Kept so the click handler can still read the uid after initView has run.
     */
    private val pushInfo = info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(binding.root)
        // Back presses and outside taps will not close it, so within this class the chat button is
        // the way out.
        this.setCancelable(false)

        initView()
    }

    // 打开单聊，并关闭弹窗
    private fun openChatAndDismiss(v: View) {
        NimP2PMessageActivity.start(context, pushInfo.uid.toString())
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {

        ImageLoader2.loadImageDefault( binding.ivAvatar, pushInfo.avatar)
        // The same avatar URL feeds both the foreground image and a transformed background image.
        ImageLoader.loadWithTransform(pushInfo.avatar, binding.ivAvatarBg, 20, 2)

        binding.tvNick.text = pushInfo.nick
        binding.tvId.text = "ID:" + pushInfo.erbanNo


        // 设置性别
        when (pushInfo.gender) {
            1 -> { // 男性
                binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_male)
                binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_user_male, 0, 0, 0
                )
            }
            2 -> { // 女性
                binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_famale)
                binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_user_female, 0, 0, 0
                )
            }
            else -> { // 未知
                binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_unknow)
                binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gender_unknow_age, 0, 0, 0
                )
            }
        }
        // The age goes on the same badge, so its text sits beside the gender icon set above.
        binding.  tvGenderAge.text = pushInfo.age.toString()


        binding.tvChannel.text = pushInfo.channel

        binding.tvJob.text = pushInfo.job

        binding.tvDemand.text = pushInfo.demand

        binding.tvRemark.text =  pushInfo.remark

        binding.tvPushUser.text =  "iD: "+pushInfo.pushUser

        // Long remark and demand texts scroll inside their own views when they overflow.
        binding.tvRemark.movementMethod=ScrollingMovementMethod.getInstance()

        binding.tvDemand.movementMethod=ScrollingMovementMethod.getInstance()

        binding. btnChat.setOnClickListener { openChatAndDismiss(it) }
    }


}

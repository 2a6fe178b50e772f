package com.bralavan.melrevik.red_bag.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo
import com.dratavan.erban.allservice.dialog.AllServiceDialog
import com.dratavan.erban.utils.SpanUtils
import com.my.onichat.R

/**
 * An all-server red packet push: the sender's avatar, the push's title and who sent a red packet
 * with their message, as a banner at the top of the screen that closes itself after 8 seconds.
 */
class AllServiceRedPacketDialog(context: Context, private val info: RedBagAllServiceNotifyInfo) :
    AllServiceDialog(context, R.style.ErbanUserInfoDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_all_service_gift)
        window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Touches outside the banner reach the screen below it.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.attributes.windowAnimations = R.style.top_dialog_anim_style
        }
    }

    override fun init() {
        ImageLoader.loadCircleDefault(info.avatar, findViewById<ImageView>(R.id.iv_avatar))
        val content = findViewById<TextView>(R.id.tv_content) ?: return
        val span = SpanUtils.with(content)
        if (info.title.isNotEmpty()) span.append(info.title + "\n")
        span.append(info.sendNick).setForegroundColor(ContextCompat.getColor(context, R.color.app_color))
            .append(": ").append(info.sendMsgToLanguage)
            .create()
        content.setOnClickListener { closeDialog(true) }
        content.postDelayed(getDismissAction(), 8 * 1000L)
    }
}

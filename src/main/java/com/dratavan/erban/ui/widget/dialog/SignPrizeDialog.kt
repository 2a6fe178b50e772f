/*
 * Shows a sign-in big-prize notice built from an AllServiceGiftInfo, with one line of scrolling
 * text, and opens the task center web page when the card is tapped. onCreate sets the content and
 * a 500 ms show duration. initView formats the receiver nick, the localized gift name and the
 * message into HTML.
 */
package com.dratavan.erban.ui.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.util.GiftNameFormatter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogSignPrizeBinding
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo

class SignPrizeDialog(context: Context, info: AllServiceGiftInfo) :
    AllServiceGiftDialog(context, info) {

    private val binding: DialogSignPrizeBinding = DialogSignPrizeBinding.inflate(layoutInflater)

    private fun openTaskCenter(v: View) {
        CommonWebViewActivity.start(context, UriProvider.getTaskCenter())
    }

    private fun setupContent() {
        binding.tvContent.apply {
            // The text does not wrap, so a long line can scroll sideways; each layout change calls
            // startTextScroll again on the new bounds.
            setHorizontallyScrolling(true)
            addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                startTextScroll(binding.tvContent)
            }
            val text = this@SignPrizeDialog.context.getString(
                R.string.congratulations_for_big_prize_with_sign_in,
                getGiftInfo().recvUserNick,
                GiftNameFormatter.getLocalizedName(getGiftInfo().giftName, getGiftInfo().giftNameTw, getGiftInfo().giftNameEn),
                getGiftInfo().msg
            )
            binding.tvContent.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun initView() {
        setupContent()
        // The tap opens the page but does not dismiss this dialog.
        binding.root.setOnClickListener { openTaskCenter(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setShowDuration(500)
    }
}

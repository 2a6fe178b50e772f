/*
 * Dialog that shows a reward image with a coloured title line and offers links to the task centre.
 * The binding is inflated when the dialog is constructed, so showReward can fill its views before
 * or after the dialog is shown. onCreate attaches the layout and wires up the click handlers.
 */
package com.dratavan.erban.radish.signin.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import app.image.ImageLoader2
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRewardBinding
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.UriProvider

class RewardDialog(context: Context) :
    BaseDialog(
        context,
        R.style.dialog
    ),
    View.OnClickListener {
    private val binding = DialogRewardBinding.inflate(LayoutInflater.from(context))

    fun showReward(imgUrl: String?, title: String?, subTitle: String?) {
        ImageLoader2.loadImageDefault(binding.giftImage, imgUrl)
        // The tips line shows only when the subtitle is null or empty, and is hidden whenever a
        // subtitle exists.
        binding.tipsText.visibility = if (TextUtils.isEmpty(subTitle)) View.VISIBLE else View.GONE

        // A null title or subtitle adds nothing to the text.
        SpanUtils.with(binding.titleText)
            .append(context.getString(R.string.label_in)).append(title ?: "")
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD50F7))
            .append(subTitle ?: "")
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD50F7))
            .create()
    }

    override fun onClick(v: View) {
        // Matches by view identity, so clicks from views other than these three do nothing.
        when (v) {
            binding.taskCenterText,
            binding.taskCenterRedText ->
                CommonWebViewActivity.start(context, UriProvider.getTaskCenter())

            binding.closeButton -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.closeButton.setOnClickListener(this)
        binding.taskCenterText.setOnClickListener(this)
        binding.taskCenterRedText.setOnClickListener(this)

    }

}

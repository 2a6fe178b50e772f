/*
 * A modal dialog with an open-VIP button and a close button. The open-VIP button launches
 * VipActivity and the close button does nothing extra. The view binding is inflated when the
 * object is built and attached in onCreate.
 */
package com.dratavan.erban.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.melrevik.vip.activity.VipActivity
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogActiveVipBinding

class ActiveVipDialog(context: Context) :
    AppCompatDialog(context, R.style.dialog), View.OnClickListener {
    private val binding: DialogActiveVipBinding = DialogActiveVipBinding.inflate(
        layoutInflater
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(this)

        binding.openVipButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view === binding.openVipButton) {
            VipActivity.start(context)
        } else if (view === binding.closeButton) {
        }
        // Runs after either branch, so every click, including the empty close branch, dismisses
        // the dialog.
        dismiss()
    }
}

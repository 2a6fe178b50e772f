/*
 * A non-cancelable dialog whose only button dismisses it. Every dismissal sends the new-user gift
 * package message for the current uid through UserModel. The binding is created in onCreate, so
 * onClick depends on onCreate having run. When the window gains focus while it has zero width or
 * height, a layout pass is requested.
 */
package com.dratavan.erban.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.solnobex.android.asmr.databinding.DialogNewUserGiftPackageBinding
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.user.UserModel

class NewUserGiftPackageDialog(context: Context) : AppCompatDialog(context),
    View.OnClickListener {
    private lateinit var binding: DialogNewUserGiftPackageBinding

    private fun sendGiftOnDismiss(dialogInterface: DialogInterface) {
        // The empty subscriber ignores both the result and any error.
        UserModel.get()
            .sendNewUserGiftPackageMsg(AuthModel.get().currentUid)
            .subscribe { _: String?, _: Throwable? -> }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
        binding = DialogNewUserGiftPackageBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.confirm.setOnClickListener(this)
        // Putting the send in the dismiss listener means the confirm button and any other
        // dismissal path both trigger it.
        setOnDismissListener { dialogInterface: DialogInterface -> sendGiftOnDismiss(dialogInterface) }
    }

    @SuppressLint("CheckResult")
    override fun onClick(view: View?) {
        if (view === binding.confirm) {
            dismiss()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val window = window
        if (!hasFocus) return
        if (window != null) {
            val decorView = window.decorView
            // Force a layout pass when the dialog window gained focus without being measured
            if (decorView.height == 0 || decorView.width == 0) {
                decorView.requestLayout()
            }
        }
    }
}

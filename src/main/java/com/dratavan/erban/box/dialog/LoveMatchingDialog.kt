package com.dratavan.erban.box.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R

/** Shown while a blind-box match request runs; the shop closes it with the result. */
class LoveMatchingDialog(context: Context) : AppCompatDialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_love_matching)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}

package com.dratavan.erban.room.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R

/**
 * The blind date's VIP seat and what it takes to sit on it.
 */
class BlindDateVipDialog(context: Context?) : AppCompatDialog(context!!) {

    init {
        setContentView(R.layout.dialog_blind_date_vip)
        setCanceledOnTouchOutside(true)
        findViewById<android.view.View>(R.id.tv_close)?.setOnClickListener { dismiss() }
    }
}

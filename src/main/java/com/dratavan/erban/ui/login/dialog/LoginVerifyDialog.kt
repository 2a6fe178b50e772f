/*
 * Shows a bottom-anchored verification prompt with a title and three actions. Cancel and
 * other-account close it, while restore passes the stored provider flag to the listener set
 * through setListener. show lays out the window once the dialog is visible.
 */
package com.dratavan.erban.ui.login.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogLoginVerifyBinding
import com.dratavan.xchat_android_library.utils.DensityUtils

class LoginVerifyDialog(context: Context, title: String?, google: Boolean) : AppCompatDialog(context, R.style.ErbanBottomSheetDialog), View.OnClickListener {
    interface OnVerifyListener {
        fun onVerify(isGoogle: Boolean)
    }

    /**
     * Set last in init, after setupViews, so every later restore click reports the constructor's
     * google flag.
     */
    private var isGoogle: Boolean = false
    private val binding: DialogLoginVerifyBinding
    private var listener: OnVerifyListener? = null

    init {
        binding = DialogLoginVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Neither outside touches nor the back key close the dialog, so closing goes through the
        // cancel or other-account buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setupViews(title)
        isGoogle = google
    }

    private fun setupViews(title: String?) {
        binding.tvCancel.setOnClickListener(this)
        binding.tvOtherAccount.setOnClickListener(this)
        binding.tvRestore.setOnClickListener(this)
        binding.tvTitle.text = title ?: ""
    }

    fun setListener(listener: OnVerifyListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v === binding.tvCancel || v === binding.tvOtherAccount) {
            dismiss()
        }
        if (v === binding.tvRestore) {
            // The dialog stays open here, and nothing happens if no listener was set.
            listener?.onVerify(isGoogle)
        }
    }

    override fun show() {
        super.show()
        // Attributes are changed after super.show, once the window exists, and written back at the
        // end so the full-width bottom layout takes effect.
        val dialogWindow = window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl = dialogWindow?.attributes
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl?.gravity = Gravity.BOTTOM
        wl?.dimAmount = 0.5f
        val padding = DensityUtils.dpToPx(7.5f)
        dialogWindow?.decorView?.setPadding(padding, 0, padding, padding)
        dialogWindow?.attributes = wl
    }
}

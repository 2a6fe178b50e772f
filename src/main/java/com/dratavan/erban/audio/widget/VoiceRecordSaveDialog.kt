/*
 * A confirmation dialog for saving a voice recording. It uses the ErbanBottomSheetDialog style and
 * a full-width, content-height window centered on screen with a transparent background, and
 * touches outside it do not close it. The continue button closes the dialog and then runs the
 * callback given to setSaveCallback, while cancel only closes it.
 */
package com.dratavan.erban.audio.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogVoiceRecordSaveBinding

class VoiceRecordSaveDialog(context: Context) : AppCompatDialog(context, R.style.ErbanBottomSheetDialog) {
    private lateinit var binding: DialogVoiceRecordSaveBinding

    /**
     * Runs from onCreate after setContentView; if window is null every step is skipped through the
     * ?. calls.
     */
    private fun configureWindow() {
        val window: Window? = this.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        params?.width = LayoutParams.MATCH_PARENT
        params?.height = LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        window?.attributes = params
        setCanceledOnTouchOutside(false)
    }

    /**
     * Read only when continue is tapped, so the last callback set before that tap is the one
     * invoked; null means continue just closes the dialog.
     */
    private var saveCallback: (() -> Unit)? = null
    fun setSaveCallback(callback: (() -> Unit)?) {
        saveCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVoiceRecordSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureWindow()
        binding.btnContinue.setOnClickListener {
            // The dialog is dismissed first, then the callback runs.
            dismiss()
            saveCallback?.invoke()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        setCanceledOnTouchOutside(false)
    }
}

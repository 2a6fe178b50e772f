/*
 * Bottom-sheet dialog in which the user picks a number of minutes with a seek bar. The label
 * refreshes on every progress change. Confirm passes the progress to the optional listener and
 * then dismisses, while cancel only dismisses. The window is sized to the full display.
 */
package com.bralavan.melrevik.audio.player.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogAudioPlayerTimerBinding
import com.dratavan.xchat_android_library.utils.Function2Callback

class AudioPlayerTimerDialog(
    context: Context
) : BottomSheetDialog(context, R.style.ErbanBottomSheetDialog), View.OnClickListener {

    lateinit var binding: DialogAudioPlayerTimerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAudioPlayerTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tapping outside does not close the dialog; only the two buttons do.
        setCanceledOnTouchOutside(false)
        val dm = context.resources?.displayMetrics
        val width = dm?.widthPixels ?: 0
        val height = dm?.heightPixels ?: 0
        val dialogWindow = window
        val lp = dialogWindow?.attributes?.apply {
            this.width = width
            this.height = height
        }
        dialogWindow?.attributes = lp

        // Starts at 1 so the first label and an immediate confirm use one minute.
        binding.seekBar.progress = 1
        binding.seekBar.setOnSeekBarChangeListener(object : Function2Callback() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                updateTimerText()
            }
        })
        updateTimerText()

        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    private fun updateTimerText() {
        binding.tvTimer.setText(
            context.getString(
                R.string.text_timer_select,
                binding.seekBar.progress
            )
        )
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                // Does nothing but dismiss when no listener was set before confirm.
                listener?.onTimerSelected(binding.seekBar.progress)

                dismiss()
            }
        }
    }

    private var listener: OnTimerSelectedListener? = null

    fun setOnTimerSelectedListener(listener: OnTimerSelectedListener) {
        this.listener = listener
    }

    interface OnTimerSelectedListener {
        fun onTimerSelected(minute: Int)
    }

}

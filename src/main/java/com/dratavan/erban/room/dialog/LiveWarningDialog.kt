/*
 * Shows a modal warning that only its confirm button can close, with the given content placed into
 * a string resource. Back presses and outside taps are ignored. show() restyles the window after
 * super.show(), setting its size, centring, animation and a half dim.
 */
package com.dratavan.erban.room.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRoomLiveWarningBinding
import com.dratavan.xchat_android_library.utils.DensityUtils
import screen.ScreenUtil2

class LiveWarningDialog(
    context: Context,
    private val content: String
) : AppCompatDialog(context) {

    /**
     * Inflated in onCreate, so setupViews must run only after that assignment.
     */
    private lateinit var binding: DialogRoomLiveWarningBinding

    private fun setupViews() {
        binding.tvConfirm.setOnClickListener { dismiss() }
        binding.tvContent.text = context.getString(R.string.text_live_warning_content, content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRoomLiveWarningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupViews()
    }
    
    override fun show() {
        super.show()
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            it.attributes = it.attributes.also { params ->
                params.width = ScreenUtil2.getScreenWidth(context) - DensityUtils.dpToPx(43F) * 2
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
                params.gravity = Gravity.CENTER
                params.dimAmount = 0.5f
            }
        }
    }
}

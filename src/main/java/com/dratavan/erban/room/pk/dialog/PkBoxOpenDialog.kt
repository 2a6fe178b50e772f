/*
 * Shows a centred, cancelable dialog with the gift from a PkBoxOpenInfo: its icon and a
 * name-and-count line. The constructor sets the content and the cancel rules. onCreate sizes the
 * window to 301x231 dp. onAttachedToWindow fills the views each time the dialog is attached.
 */
package com.dratavan.erban.room.pk.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogPkBoxOpenBinding
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxOpenInfo
import com.dratavan.xchat_android_library.utils.DensityUtils
import app.image.ImageLoader

class PkBoxOpenDialog(context: Context, data: PkBoxOpenInfo) : AppCompatDialog(context, R.style.ErbanUserInfoDialog) {
    private val binding: DialogPkBoxOpenBinding = DialogPkBoxOpenBinding.inflate(layoutInflater)
    private var boxOpenInfo: PkBoxOpenInfo = data
    private val tag = "PkBoxOpenDialog"

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ImageLoader.loadWithPlaceholder(boxOpenInfo.giftIcon, binding.giftImage, R.drawable.default_cover)
        // The gift name and count are formatted into one localized string resource.
        binding.giftText.setText(context.getString(R.string.text_gift_name_x_gift_num, boxOpenInfo.giftName, boxOpenInfo.giftNum))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.attributes?.width = DensityUtils.dpToPx(301f)
        window?.attributes?.height = DensityUtils.dpToPx(231f)
        window?.attributes?.gravity = Gravity.CENTER
        // Assigning the attributes back applies the size and gravity changes made above to the
        // window.
        window?.attributes = window?.attributes
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

}

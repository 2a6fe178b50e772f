/*
 * Shows an undimmed guide dialog whose action button only closes it, while its image is filled in
 * from the room-matching gift fetched through MatchModel.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.image.ImageLoader2
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogCoupleMatchingGuideBinding
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper

class CoupleMatchingGuideDialog(
    context: Context
) : BaseDialog(context, R.style.dialog) {

    private val binding = DialogCoupleMatchingGuideBinding.inflate(layoutInflater)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window?.attributes?.dimAmount = 0f

        binding.ivAction.setOnClickListener {
            dismiss()
        }

        // The request is composed with RxHelper.bindContext(context) before subscribing; success
        // loads the gift's URL into ivGift.
        MatchModel.getRoomMatchingGift()
            .compose(RxHelper.bindContext(context))
            .subscribe({ info: GiftInfo ->
                ImageLoader2.loadImageDefault(binding.ivGift, info.giftUrl)
            }, {
                // Any failure surfaces only as a toast of the error message, and the image stays
                // as laid out.
                showToast(it.message)
            })
    }
}

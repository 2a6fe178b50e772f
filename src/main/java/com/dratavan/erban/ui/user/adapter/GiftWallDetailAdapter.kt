/*
 * Binds gift wall entries into list rows, with one adapter-wide unlocked flag from setUnlocked
 * shaping every row. convert sets the count and picture, then uses the flag to pick a gray or
 * full-color filter and to show or hide the last sender's avatar. The flag and the gift value
 * together pick a gradient or a flat name color.
 */
package com.dratavan.erban.ui.user.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.dratavan.xchat_android_core.user.bean.GiftWallItemInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.NumberFormatUtils

import app.util.GiftNameFormatter

import app.image.ImageLoader

class GiftWallDetailAdapter : BaseRecyclerViewAdapter<GiftWallItemInfo>(R.layout.item_gift_wall_detail) {

    /**
     * One flag for all rows, false until setUnlocked is called.
     */
    private var unlocked = false
    /**
     * One matrix reused for every bind; its saturation is set again on each convert before a new
     * filter is built from it.
     */
    private val saturationMatrix = ColorMatrix()

    private fun applyGradientText(nameView: AppCompatTextView) {
        // The gradient spans x=0 to the width of the current text, so this must run after the text
        // is set. For example, a 120px name goes from color_FC92E8 to color_9F44FF across those
        // 120px, and CLAMP holds the end colors beyond that.
        val textWidth = nameView.paint.measureText(nameView.text.toString())
        val gradient = LinearGradient(
            0f, 0f, textWidth, 0f,
            ContextCompat.getColor(context, R.color.color_FC92E8),
            ContextCompat.getColor(context, R.color.color_9F44FF),
            Shader.TileMode.CLAMP
        )
        nameView.paint.shader = gradient
        nameView.invalidate()
    }

    override fun convert(holder: BaseViewHolder, item: GiftWallItemInfo) {
        super.convert(holder, item)

        holder.setText(R.id.tv_number, "x" + NumberFormatUtils.formatWithUnit(item.giftNum, "k"))

        val giftImage: ImageView = holder.getView<AppCompatImageView>(R.id.img_gift)
        ImageLoader.loadBitmap(item.picUrl, giftImage)

        // Saturation 0 renders the gift gray and 1 keeps its colors; both branches set a filter,
        // so a recycled row never keeps the other look.
        if (!unlocked) {
            saturationMatrix.setSaturation(0f)
            giftImage.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        } else {
            saturationMatrix.setSaturation(1f)
            giftImage.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        }

        val avatarView = holder.getView<RoundedImageView>(R.id.round_avatar)
        if (unlocked && !TextUtils.isEmpty(item.lastSendUidAvatar)) {
            avatarView.visibility = View.VISIBLE
            ImageLoader.loadBitmap(item.lastSendUidAvatar, avatarView)
        } else {
            avatarView.visibility = View.GONE
        }

        val nameView = holder.getView<AppCompatTextView>(R.id.tv_name)
        // When no localized name comes back, the text is cleared, so a recycled row does not show
        // its previous name.
        nameView.text = GiftNameFormatter.getLocalizedName(item.giftName, item.giftNameTw, item.giftNameEn) ?: ""

        // Strictly above 9999: a value of 10000 gets the gradient, and 9999 gets the flat color.
        if (unlocked && item.giftValue > 9999) {
            applyGradientText(nameView)
        } else {
            // A shader overrides the paint color, so a gradient left from a previous row must be
            // cleared for the flat color to show.
            nameView.paint.shader = null
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_DBCCF7))
        }
    }

    fun setUnlocked(unlocked: Boolean) {
        this.unlocked = unlocked
    }
}

/*
 * Shows a shared-audio chat message as a cover card that opens the shared audio when tapped.
 * inflateContentView fills the lateinit view fields from the layout named by getContentResId, so
 * it must run before bindContentView, which reads them. bindContentView styles the card by message
 * direction, loads the cover and attaches this holder as click listener. onClick then re-reads the
 * same attachment, serialises its AudioInfo to JSON and hands it to ImJumpHelper.
 */
package com.dratavan.erban.share.viewholder

import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.my.onichat.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.bralavan.xchat_android_core.audio.db.bean.AudioInfo
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAudioAttachment
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_library.utils.DensityUtils
import json.JsonParser2

class InAppSharingMsgAudioViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter), View.OnClickListener {

    private lateinit var imgAudioCover: ShapeableImageView
    private lateinit var rootContent: ViewGroup
    private lateinit var bgMain: View

    override fun bindContentView() {
        // Both casts throw ClassCastException if the message carries any other attachment type.
        val attachment = message.attachment as CustomAttachment

        // Missing info resets the cover and leaves the view not clickable.
        val data = (attachment as InAppSharingAudioAttachment).info ?: run {
            imgAudioCover.setImageResource(R.drawable.default_cover)
            // Clearing the listener drops one attached by an earlier bind of this holder.
            bgMain.setOnClickListener(null)
            bgMain.isClickable = false
            return
        }
        // Corner family 0 is Material's rounded family. Received cards round only the top-left
        // corner by 10dp and square the top-right, while sent cards round both top corners.
        if(isReceivedMessage){
            bgMain.setBackgroundResource(R.mipmap.bg_msg_share_audio_left)
            imgAudioCover.shapeAppearanceModel = imgAudioCover.shapeAppearanceModel.toBuilder().setTopLeftCorner(0, DensityUtils.dp2px(10f).toFloat()).setTopRightCorner(0, 0f).build() }
        else {
            bgMain.setBackgroundResource(R.mipmap.bg_msg_share_audio_right)
            imgAudioCover.shapeAppearanceModel = imgAudioCover.shapeAppearanceModel.toBuilder().setTopRightCorner(0, DensityUtils.dp2px(10f).toFloat()).setTopLeftCorner(0,DensityUtils.dp2px( 10f).toFloat()).build()
        }
        ImageLoader.loadIfNotEmpty(data.avatar, imgAudioCover, R.drawable.default_cover)
        // Reached only when info is non-null, so only those cards respond to taps.
        bgMain.setOnClickListener(this)
    }

    override fun getContentResId(): Int = R.layout.layout_msg_view_holder_audio_share

    override fun inflateContentView() {
        imgAudioCover = findViewById(R.id.audioShareCoverImg)
        rootContent = findViewById(R.id.audioShareMain)
        bgMain = findViewById(R.id.bgAudioMain)
    }

    override fun leftBackground(): Int = 0

    override fun rightBackground(): Int = 0

    override fun onClick(v: View?) {
        val attachment = message.attachment as CustomAttachment
        val data = (attachment as InAppSharingAudioAttachment)

        // A null inner info ends the click without a jump, while a non-null value of another type
        // throws on the cast.
        val info = data.info.info as AudioInfo? ?: return
        // 52: jump type for a shared audio
        ImJumpHelper.jumpByType(context, 52, JsonParser2.toJson(AudioInfo.get(info)))

    }
}

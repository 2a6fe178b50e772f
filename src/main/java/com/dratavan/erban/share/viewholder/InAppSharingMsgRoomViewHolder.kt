/*
 * Shows a shared-room chat message as a cover card that enters the shared room when tapped.
 * inflateContentView fills the lateinit view fields, so it must run before bindContentView.
 * bindContentView acts only on subtype 221 with non-null info: it logs and loads the cover, picks
 * a left or right background by direction and attaches this holder as click listener. onClick
 * passes the attachment's routerValue and the sender's account and nick to
 * AVRoomActivity.enterRoomInternal.
 */
package com.dratavan.erban.share.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageLoader
import com.my.onichat.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment
import logging.Logger

class InAppSharingMsgRoomViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter), View.OnClickListener {
    private lateinit var rootContent: ViewGroup
    private lateinit var bgMain: View
    private lateinit var imgRoomCover: AppCompatImageView
    override fun inflateContentView() {
        imgRoomCover = findViewById(R.id.roomShareCoverImg)
        rootContent = findViewById(R.id.roomShareMain)
        bgMain = findViewById(R.id.bgRoomMain)
    }

    override fun getContentResId(): Int = R.layout.layout_msg_view_holder_room_share

    override fun bindContentView() {
        val attachment = message.attachment as CustomAttachment
        val msgType = attachment.second
        // only room share messages (subtype 221) are handled here
        if (msgType != 221) {
            // Any other subtype returns without touching the views, so cover, background and
            // listener keep their current state.
            return
        }
        // Throws ClassCastException if a subtype-221 message holds another attachment class.
        val attach: InAppSharingRoomAttachment =
            attachment as InAppSharingRoomAttachment
        // Missing info resets the cover and leaves the view not clickable.
        val data = attach.info ?: run {
            imgRoomCover.setImageResource(R.drawable.default_cover)
            bgMain.setOnClickListener(null)
            bgMain.isClickable = false
            return
        }
        val avatar = data.avatar
        Logger.log("bindContentView","url:$avatar")
        ImageLoader.loadWithPlaceholder(avatar, imgRoomCover, R.drawable.default_cover)
        // Received messages use the _left drawable and sent ones use the _right one.
        if(isReceivedMessage){ bgMain.setBackgroundResource(R.mipmap.bg_msg_share_room_left)} else { bgMain.setBackgroundResource(R.mipmap.bg_msg_share_room_right)}
        bgMain.setOnClickListener(this)
    }

    override fun leftBackground(): Int = 0

    override fun rightBackground(): Int = 0


    override fun onClick(v: View?) {
        val attachment = message.attachment as CustomAttachment as InAppSharingRoomAttachment
        // routerValue and fromAccount are both converted with toLong before the call.
        AVRoomActivity.enterRoomInternal(context,attachment.info.routerValue.toLong() , 1,message.fromAccount.toLong(),message.fromNick)
    }
}

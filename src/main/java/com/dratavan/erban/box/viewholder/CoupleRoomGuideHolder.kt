/*
 * Shows a chat-room message row for the couple-room guide attachment. Binding loads the
 * attachment's gift image, or clears it when the URL is blank, and wires the guide button. A tap
 * on that button posts an UpMicGuideEvent on the default EventBus, then reports a statistics event
 * tagged with the current user's id.
 */
package com.dratavan.erban.box.viewholder

import android.view.View
import android.widget.ImageView
import com.my.onichat.R
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.erban.avroom.adapter.message.MessageViewHolder
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.im.custom.attachment.CoupleRoomGuideAttachment
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import event.UpMicGuideEvent
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus

class CoupleRoomGuideHolder(itemView: View) : MessageViewHolder(itemView) {

    private val upMicGuideImage: ImageView
    private val giftImage: ImageView


    init {
        // The non-null assertions make construction fail at once if the layout lacks either view.
        upMicGuideImage = itemView.findViewById(R.id.btnUpMicGuide)!!
        giftImage = itemView.findViewById(R.id.giftImg)!!
    }

    /**
     * 点击上麦引导：发送事件并上报统计
     * @param v 被点击的视图
     */
    private fun onRemakeClick(v: View) {

        EventBus.getDefault().post(UpMicGuideEvent())

        val uid = AuthModel.get().currentUid.toString()
        // The current uid is sent as a string under the "gameId" key.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_UPPER_WHEAT_REMAKE, mutableMapOf(Pair("gameId", uid)))
    }


    override fun bindMessage(holder: MessageViewHolder?, data: ChatRoomMessage?) {
        super.bindMessage(holder, data)
        val attachment = data?.attachment
        var giftsUrl: String?
        if (attachment is CoupleRoomGuideAttachment) {

            giftsUrl = attachment.giftUrl
            // A blank gift URL clears the gift image; the guide button is still wired below.
            if (giftsUrl.isNullOrBlank()) {
                giftImage.setImageDrawable(null)
            } else {
                ImageLoader2.loadCover(giftImage, giftsUrl)
            }
        }


        // The listener is set on every bind, whatever the attachment type. Each call replaces the
        // previous listener, so recycled rows never stack handlers.
        upMicGuideImage.setOnClickListener {
            onRemakeClick(it)
        }
    }

}

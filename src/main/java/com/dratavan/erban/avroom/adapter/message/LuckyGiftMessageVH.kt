/*
 * Renders a room chat line announcing a lucky gift win. bindMessage reads the gift details from
 * the message attachment and builds one styled, partly clickable text in tvContent. The sender
 * nickname carries SenderClickSpan, which posts an EventBus request to open that user's dialog.
 * The other highlighted parts only change colour.
 */
package com.dratavan.erban.avroom.adapter.message

import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.util.GiftNameFormatter
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceLuckyGiftAttachment
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import org.greenrobot.eventbus.EventBus
import span.ColorClickableSpan

class LuckyGiftMessageVH(itemView: View) : MessageViewHolder(itemView) {
    
    /**
     * Resolved once per view holder from the application context, so every bind reuses the same
     * highlight colour and coin icon size.
     */
    private val highlightColor = ContextCompat.getColor(AppContextHolder.get(), R.color.color_FFF90D)
    private val iconSize = AppContextHolder.get().resources.getDimensionPixelOffset(R.dimen.dp_12)
    
    init {
        // Without a link movement method, the clickable span on the sender nickname would not
        // receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bindMessage(baseViewHolder: MessageViewHolder, chatRoomMessage: ChatRoomMessage) {
        // Messages whose attachment is not the lucky gift type return here without setting any
        // text.
        val attachment = chatRoomMessage.attachment as? AllServiceLuckyGiftAttachment ?: return
        val giftInfo = attachment.allServiceGiftInfo
        // Pieces are appended in order. For example, a levelNum of 5 and a goldPrice of 200 end
        // the line with x5, the times string, then an opening bracket, the gold coin icon and 200
        // with a closing bracket.
        tvContent.text = MessageView.SpanBuilder(tvContent)
            .appendText(AppContextHolder.get().getString(R.string.room_msg_lucky_gift_congrats))
            .appendSpan(giftInfo.sendUserNick, SenderClickSpan(giftInfo, highlightColor))
            .appendText(AppContextHolder.get().getString(R.string.room_msg_lucky_gift_sent))
            .appendSpan(GiftNameFormatter.getLocalizedName(giftInfo.giftName, giftInfo.giftNameTw, giftInfo.giftNameEn), ForegroundColorSpan(highlightColor))
            .appendText(AppContextHolder.get().getString(R.string.room_msg_lucky_gift_got))
            .appendSpan("x" + giftInfo.levelNum, ForegroundColorSpan(highlightColor))
            .appendText(AppContextHolder.get().getString(R.string.room_msg_lucky_gift_times))
            .appendSpan("(", ForegroundColorSpan(highlightColor))
            .appendDrawable(
                ContextCompat.getDrawable(AppContextHolder.get(), R.drawable.ic_coin_gold),
                iconSize,
                iconSize
            )
            .appendSpan(giftInfo.goldPrice.toString() + ")", ForegroundColorSpan(highlightColor))
            .getText()
    }
    
    class SenderClickSpan(private val info: AllServiceGiftInfo, color: Int) : ColorClickableSpan(color, false) {
        override fun onClick(widget: View) {
            // The sender uid is sent as a string inside a ShowUserDialogEvent; any subscriber to
            // that event opens the dialog.
            EventBus.getDefault().post(ShowUserDialogEvent().setAccount(info.getSendUserUid().toString()))
        }
    }
}

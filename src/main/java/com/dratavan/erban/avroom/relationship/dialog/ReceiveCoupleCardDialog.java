/*
 * Extends the relationship card dialog with a public notice. Once the base dialog's response
 * succeeds with accept true, it builds a room notice naming the sender and the current user, sends
 * it as a custom chat room message, and adds the returned message to the local message list at
 * once.
 */
package com.dratavan.erban.avroom.relationship.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.user.UserModel;

/**
 * A couple card received in a room: once accepted, the room's public screen tells everyone.
 */
public class ReceiveCoupleCardDialog extends ReceiveRelationshipCardDialog {

    public ReceiveCoupleCardDialog(Context context, RelationshipCardSendResult result) {
        super(context, result);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResponded(CoupleCardRespondInfo data, boolean accept) {
        // A refusal posts nothing here; the private reply has already been sent by the base class.
        if (!accept) {
            return;
        }
        RoomNoticeAttachment attachment = new RoomNoticeAttachment(20, 204);
        RoomMessageViewNoticeInfo noticeInfo = new RoomMessageViewNoticeInfo();
        noticeInfo.setTips(getContext().getString(R.string.couple_know_msg_room, result.getNick(), UserModel.get().getNick()));
        attachment.setRoomMessageViewNoticeInfo(noticeInfo);
        // Errors are only printed, so the user sees nothing when the notice fails.
        ChatRoomManager.getInstance().sendCustomMsg(attachment)
                .subscribe(roomMessage -> {
                    if (roomMessage != null) {
                        // The sent message is added locally so it shows on this device's public
                        // screen too.
                        ChatRoomManager.getInstance().addMessagesImmediately(roomMessage);
                    }
                }, Throwable::printStackTrace);
    }
}

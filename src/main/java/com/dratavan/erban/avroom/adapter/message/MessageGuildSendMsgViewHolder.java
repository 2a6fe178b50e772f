/*
 * Shows a default message row with the noble and medal images hidden. A tap on the message button
 * posts a SendMsgBtnClickEvent with no arguments, for whichever subscriber handles it.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageGuildSendMsgViewHolder extends MessageDefaultHolder {
    @BindView(R.id.iv_noble)
    ImageView ivNoble;
    @BindView(R.id.img_medal)
    ImageView imgMedal;

    public MessageGuildSendMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
        // The default row is drawn first, and the two images are hidden afterwards so the hiding
        // is not overridden.
        super.bind(holder, message);
        // The null checks skip the hiding if either image field was not bound.
        if (ivNoble != null) {
            ivNoble.setVisibility(View.GONE);
        }

        if (imgMedal != null) {
            imgMedal.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_msg})
    public void onClicked() {
        EventBus.getDefault().post(new SendMsgBtnClickEvent());
    }
}

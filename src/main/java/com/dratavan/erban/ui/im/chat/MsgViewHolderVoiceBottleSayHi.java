/*
 * bindContentView shows the say-hi text, or a default string when it has none. It shows the action
 * only on a received message without the have-said-hi flag in its local extension. After a
 * successful send, the flag is saved on the original message, so later binds keep the action
 * hidden.
 */
package com.dratavan.erban.ui.im.chat;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.xchat_android_core.audio.bean.VoiceBottleSayHiInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleSayHiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleShakeHeartAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A voice bottle's say-hi (45/451): its text, and for the receiver, once, a button that answers
 * with a shake-heart message (45/454) carrying the same payload.
 */
public class MsgViewHolderVoiceBottleSayHi extends MsgViewHolderBase {
    private TextView mTvMsg;
    private TextView mTvAction;

    public MsgViewHolderVoiceBottleSayHi(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sys;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
        mTvAction = findViewById(R.id.tv_action);
        // Set once per inflate; the listener reads whichever message is bound when it is clicked.
        mTvAction.setOnClickListener(v -> sendShakeHeart());
    }

    @Override
    protected void bindContentView() {
        VoiceBottleSayHiInfo sayHiInfo = ((VoiceBottleSayHiAttachment) message.getAttachment()).getSayHiInfo();
        mTvMsg.setText(sayHiInfo != null && sayHiInfo.getMessage() != null ? sayHiInfo.getMessage()
                : context.getString(R.string.voice_im_msg_text));
        Map<String, Object> localExtension = message.getLocalExtension();
        boolean haveSayHi = localExtension != null
                && Boolean.TRUE.equals(localExtension.get(VoiceBottleSayHiAttachment.KEY_VOICE_BOTTLE_HAVE_SAY_HI));
        mTvAction.setVisibility(isReceivedMessage() && !haveSayHi ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    private void sendShakeHeart() {
        VoiceBottleSayHiInfo sayHiInfo = ((VoiceBottleSayHiAttachment) message.getAttachment()).getSayHiInfo();
        IMMessage reply = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P,
                new VoiceBottleShakeHeartAttachment(sayHiInfo));
        // Captures the message now, since the holder may be rebound to another message before the
        // send completes.
        final IMMessage sayHi = message;
        // Hidden before sending so a second tap cannot send another reply while the first is in
        // flight.
        mTvAction.setVisibility(View.GONE);
        IMNetEaseManager.get().sendMessage(reply).subscribe((msg, throwable) -> {
            if (throwable != null) {
                // Restores the button only if the holder still shows the same message; a holder
                // rebound to another message is left alone.
                if (message == sayHi) {
                    mTvAction.setVisibility(View.VISIBLE);
                }
                return;
            }
            Map<String, Object> localExtension = sayHi.getLocalExtension();
            if (localExtension == null) {
                // A message without a local extension gets a new map so the flag can be stored.
                localExtension = new HashMap<>();
            }
            localExtension.put(VoiceBottleSayHiAttachment.KEY_VOICE_BOTTLE_HAVE_SAY_HI, true);
            sayHi.setLocalExtension(localExtension);
            IMNetEaseManager.get().updateMessageToLocal(sayHi);
        });
        // Adds the reply to the open list at once, without waiting for the send result.
        MessageListPanelHelper.getInstance().notifyAddMessage(reply);
    }
}

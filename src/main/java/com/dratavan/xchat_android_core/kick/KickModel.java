/*
 * Paces the display of certain custom chat-room messages by publishing each one as a RoomEvent
 * with event 3 on ChatRoomEventNotice's observable. Messages reported as sent are added to
 * magicQueue, which UiHandler drains one message at a time, 150 ms apart. sendMessage instead
 * publishes matching messages once each, after its own 150 ms timer. The model is a lazily created
 * singleton, so the queue and handler are shared by every caller of get().
 */
package com.dratavan.xchat_android_core.kick;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.super_admin.util.SaMsgUtil;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickModel extends BaseModel implements IKickModel {
    /**
     * Drains magicQueue on the handler's thread. Each handled message removes the head entry,
     * publishes it, and re-posts itself while entries remain.
     */
    private static class UiHandler extends Handler {
        /**
         * Weak reference so the model can be garbage collected.
         */
        WeakReference<KickModel> mReference;

        UiHandler(KickModel RoomCoreEngine) {
            this.mReference = new WeakReference<>(RoomCoreEngine);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the model has been collected, the pending message is dropped and the chain ends.
            KickModel roomModel = mReference.get();
            if (roomModel == null) {
                return;
            }
            super.handleMessage(msg);
            if (roomModel.magicQueue.size() > 0) {
                ChatRoomMessage chatRoomMessage = roomModel.magicQueue.remove(0);
                if (chatRoomMessage != null) {
                    roomModel.parseChatRoomAttachment(chatRoomMessage);
                }
            }
            // The chain stops once the queue is empty, and onSendRoomMessageSuccess restarts it on
            // the next add.
            if (roomModel.magicQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }

    private static KickModel model;
    /**
     * Pending messages, oldest first. They are added only in onSendRoomMessageSuccess and removed
     * only in UiHandler.
     */
    private List<ChatRoomMessage> magicQueue = new ArrayList<>();
    private KickModel.UiHandler handler = new KickModel.UiHandler(this);


    private KickModel() {
    }

    public static KickModel get() {
        if (model == null) {
            synchronized (KickModel.class) {
                if (model == null) {
                    model = new KickModel();
                }
            }
        }
        return model;
    }

    private void notifyMessageView(ChatRoomMessage message) {
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(3).setChatRoomMessage(message));
    }

    /**
     * Publishes the same event as notifyMessageView. It is the path used for queued messages.
     */
    private void parseChatRoomAttachment(ChatRoomMessage message) {
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(3).setChatRoomMessage(message));
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        // Only custom messages are queued, and only when the attachment's first value is 8 or 18
        // or SaMsgUtil accepts them. The cast assumes each custom message carries a
        // CustomAttachment.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getFirst() == 8
                    || customAttachment.getFirst() == 18
                    || SaMsgUtil.isNeedAddToMsgView(customAttachment)) {
                magicQueue.add(message);
                // A size of one means the drain chain was idle, so it is started here. Otherwise
                // the pending handler message will reach this entry. For example, three quick adds
                // display at about 150, 300 and 450 ms.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            // Unlike onSendRoomMessageSuccess, this path does not consult SaMsgUtil and queues
            // nothing. Each message gets its own timer, so several sends in a row all show after
            // about 150 ms rather than spaced apart.
            if (customAttachment.getFirst() == 8
                    || customAttachment.getFirst() == 18) {
                // 延时显示
                Single.timer(150, TimeUnit.MILLISECONDS)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(aLong -> notifyMessageView(message));
            }
        }
    }
}

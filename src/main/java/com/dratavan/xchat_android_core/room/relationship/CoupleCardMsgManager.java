/*
 * Builds and sends couple-card chat messages through the NetEase IM SDK, and rewrites the stored
 * state of card messages already sent. The makeX methods set a status code on the card result and
 * pass it to update. update finds the local message by uuid and saves the result as that message's
 * local extension. sendCoupleCardMsg stamps a new card with status 0 and gift details, then sends
 * it peer to peer; sendRespondMsg sends an agree or disagree reply. Both send paths also push the
 * message into the visible message list at once.
 */
package com.dratavan.xchat_android_core.room.relationship;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondDisAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationCardReceiveAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 情侣卡消息发送
 */
public class CoupleCardMsgManager {
    private static class SingletonHolder {
        private static final CoupleCardMsgManager INSTANCE = new CoupleCardMsgManager();

        static CoupleCardMsgManager instance() {
            return INSTANCE;
        }
    }

    public static CoupleCardMsgManager getInstance() {
        return SingletonHolder.instance();
    }

    private CoupleCardMsgManager() {
    }

    /**
     * 更新本地扩展字段
     */
    public void update(String uuid, RelationshipCardSendResult info) {
        IMMessage queryMsg = IMNetEaseManager.get()
                .queryMessageByUuid(uuid);
        // When no local message matches the uuid, nothing happens and no status change is stored.
        if (queryMsg != null) {
            queryMsg.setLocalExtension(RelationshipCardSendResult.convertToMap(info));
            // Writes the changed message back through the SDK's message service.
            NIMClient.getService(MsgService.class).updateIMMessage(queryMsg);
        }
    }

    /**
     * 变成同意
     */
    public void makeAccepted(String uuid, RelationshipCardSendResult info) {
        // 1 is the code this class writes for an accepted card; the methods below write 2 for
        // refused and 3 for out of date.
        info.setStatus(1);
        update(uuid, info);
    }

    /**
     * 变成无效
     */
    public void makeOutOfDate(String uuid, RelationshipCardSendResult info) {
        info.setStatus(3);
        update(uuid, info);
    }

    /**
     * 变成拒绝
     */
    public void makeRefused(String uuid, RelationshipCardSendResult info) {
        info.setStatus(2);
        update(uuid, info);
    }

    /**
     * 发送情侣卡消息
     */
    public void sendCoupleCardMsg(long targetUid, RelationshipCardSendResult info, GiftInfo giftInfo, int giftNum) {
        info.setStatus(0);
        info.setGiftImage(giftInfo.getGiftUrl());
        // The sender nick shown on the card is copied from the result's own nick field.
        info.setSendNick(info.getNick());
        info.setGiftName(giftInfo.getGiftName());
        info.setGiftNum(String.valueOf(giftNum));
        CustomAttachment attachment = new RelationCardReceiveAttachment(info);
        // Relation type 1 selects sub-type 692; every other relation type selects 697.
        attachment.setSecond(info.getRelationType() == 1 ? 692 : 697);
        IMMessage msg = MessageBuilder.createCustomMessage(String.valueOf(targetUid), SessionTypeEnum.P2P, attachment);
        // The send starts on the computation scheduler, and nothing here waits for or reacts to
        // its result.
        IMNetEaseManager.get().sendMessage(msg)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // The message is added to the open message list right away, before the send completes, so
        // the card appears immediately.
        MessageListPanelHelper.getInstance().notifyAddMessage(msg);
    }

    /**
     * 发送应答卡片
     */
    public void sendRespondMsg(CoupleCardRespondInfo info, boolean isAgree) {
        CustomAttachment attachment = isAgree ? new CoupleCardRespondAgreeAttachment(info) : new CoupleCardRespondDisAgreeAttachment(info);
        // The reply goes peer to peer to the uid that sent the original card.
        IMMessage msg = MessageBuilder.createCustomMessage(info.getSendUid(), SessionTypeEnum.P2P, attachment);
        IMNetEaseManager.get().sendMessage(msg)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        MessageListPanelHelper.getInstance().notifyAddMessage(msg);
    }
}

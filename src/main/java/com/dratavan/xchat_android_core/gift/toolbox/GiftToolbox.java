/*
 * Builds and sends an IM custom message that announces a gift from the cached logged-in user,
 * either privately to the first target user or to a team. Both methods fill a GiftReceiveInfo from
 * the sender's profile and the request, wrap it in a GiftAttachment, and prefer the locally cached
 * full gift entry from GiftModel. They send with push turned off and return the Single from
 * IMNetEaseManager.
 */
package com.dratavan.xchat_android_core.gift.toolbox;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.Single;

public class GiftToolbox {

    /**
     * 发送IM私聊信息
     *
     * @param multiGiftReceiveInfo
     * @return
     */
    public static Single<IMMessage> sendGiftPrivateChatMessage(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        // Without a cached logged-in user there is no sender to name, so the method returns a
        // failed Single instead of sending.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return Single.error(new Throwable("current cached user is null"));
        }
        //Gift Receive Info
        GiftInfo mCurrentGift = multiGiftReceiveInfo.getGift();
        // Takes the id from the request when it is positive, else from the request's gift object,
        // else 0. For example, request id 0 with a gift of id 12 gives 12.
        int giftId = multiGiftReceiveInfo.getGiftId() > 0 ? multiGiftReceiveInfo.getGiftId() : (mCurrentGift != null ? mCurrentGift.getGiftId() : 0);
        if (mCurrentGift == null) {
            mCurrentGift = new GiftInfo();
            mCurrentGift.setGiftId(giftId);
            mCurrentGift.setCount(multiGiftReceiveInfo.getGiftNum());
        }
        // Expects a non-empty target list: only the first user becomes the recipient and the named
        // target, and get(0) on an empty list throws instead of returning an error Single.
        long mTargetUid = multiGiftReceiveInfo.getTargetUsers().get(0).getUid();
        String mTargetNick = multiGiftReceiveInfo.getTargetUsers().get(0).getNick();
        //im消息
        GiftAttachment mGiftAttachment = new GiftAttachment(3, 31);
        mGiftAttachment.setUid(userInfo.getUid() + "");
        GiftReceiveInfo mGiftReceiveInfo = new GiftReceiveInfo();
        mGiftReceiveInfo.setNick(userInfo.getNick());
        mGiftReceiveInfo.setTargetUid(mTargetUid);
        mGiftReceiveInfo.setTargetNick(mTargetNick);
        mGiftReceiveInfo.setAvatar(userInfo.getAvatar());
        mGiftReceiveInfo.setGiftId(giftId);
        mGiftReceiveInfo.setUid(userInfo.getUid());
        mGiftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
        // Starts with the request's gift object, which may be null or incomplete; the step below
        // replaces it when a better cached entry exists.
        mGiftReceiveInfo.setGiftInfo(multiGiftReceiveInfo.getGift());
        mGiftAttachment.setGiftReceiveInfo(mGiftReceiveInfo);
        //im 消息里面的礼物不完整需要在本地缓存中取一下礼物信息
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(mGiftReceiveInfo.getGiftId());
        // Uses the cached entry only when it is found and has a non-empty gift URL; otherwise the
        // request's gift stays.
        mGiftReceiveInfo.setGiftInfo(giftInfo != null && !TextUtils.isEmpty(giftInfo.getGiftUrl()) ? giftInfo : mGiftReceiveInfo.getGiftInfo());
        mGiftAttachment.setGiftReceiveInfo(mGiftReceiveInfo);
        //不推送
        CustomMessageConfig config = new CustomMessageConfig();
        // Recipients get the message without a push notification.
        config.enablePush = false;
        // The P2P session id is the target uid written as a string.
        IMMessage message = MessageBuilder.createCustomMessage(mTargetUid + "", SessionTypeEnum.P2P, "", mGiftAttachment, config);
        return IMNetEaseManager.get().sendMessageSingle(message);
    }

    /**
     * 发送IM群聊信息
     *
     * @param teamId
     * @param multiGiftReceiveInfo
     * @return
     */

    public static Single<IMMessage> sendGiftTeamMessage(String teamId, MultiGiftReceiveInfo multiGiftReceiveInfo) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return Single.error(new Throwable("current cached user is null"));
        }
        //Gift Receive Info
        GiftInfo mCurrentGift = multiGiftReceiveInfo.getGift();
        int giftId = multiGiftReceiveInfo.getGiftId() > 0 ? multiGiftReceiveInfo.getGiftId() : (mCurrentGift != null ? mCurrentGift.getGiftId() : 0);
        if (mCurrentGift == null) {
            mCurrentGift = new GiftInfo();
            mCurrentGift.setGiftId(giftId);
            mCurrentGift.setCount(multiGiftReceiveInfo.getGiftNum());
        }
        // Builds the attachment with the same steps as the private method; only the session it is
        // sent to differs.
        Long mTargetUid = multiGiftReceiveInfo.getTargetUsers().get(0).getUid();
        String mTargetNick = multiGiftReceiveInfo.getTargetUsers().get(0).getNick();
        //im消息
        GiftAttachment mGiftAttachment = new GiftAttachment(3, 31);
        mGiftAttachment.setUid(userInfo.getUid() + "");
        GiftReceiveInfo mGiftReceiveInfo = new GiftReceiveInfo();
        mGiftReceiveInfo.setNick(userInfo.getNick());
        mGiftReceiveInfo.setTargetUid(mTargetUid);
        mGiftReceiveInfo.setTargetNick(mTargetNick);
        mGiftReceiveInfo.setAvatar(userInfo.getAvatar());
        mGiftReceiveInfo.setGiftId(giftId);
        mGiftReceiveInfo.setUid(userInfo.getUid());
        mGiftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
        mGiftReceiveInfo.setGiftInfo(multiGiftReceiveInfo.getGift());
        mGiftAttachment.setGiftReceiveInfo(mGiftReceiveInfo);
        //im 消息里面的礼物不完整需要在本地缓存中取一下礼物信息
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(mGiftReceiveInfo.getGiftId());
        mGiftReceiveInfo.setGiftInfo(giftInfo != null && !TextUtils.isEmpty(giftInfo.getGiftUrl()) ? giftInfo : mGiftReceiveInfo.getGiftInfo());
        mGiftAttachment.setGiftReceiveInfo(mGiftReceiveInfo);
        //不推送
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        // Sends to the team session given by teamId, while the first target user is still named
        // inside the attachment.
        IMMessage imMessage = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, "", mGiftAttachment, config);

        return IMNetEaseManager.get().sendMessageSingle(imMessage);
    }

}

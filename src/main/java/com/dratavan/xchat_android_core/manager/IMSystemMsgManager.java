package com.dratavan.xchat_android_core.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralavan.melrevik.core.moments.attachment.UnReadCountAttachment;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.event.BigCustomerPushEvent;
import com.dratavan.xchat_android_core.event.HomeAlbumUpdateEvent;
import com.dratavan.xchat_android_core.event.MsgLimitEvent;
import com.dratavan.xchat_android_core.game.bean.GameFastMatchNotification;
import com.dratavan.xchat_android_core.game.bean.GameInviteInfo;
import com.dratavan.xchat_android_core.game.event.GameFastMatchEvent;
import com.dratavan.xchat_android_core.game.event.GameInviteEvent;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleSayHiAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CoupleMatchingInvitation;
import com.dratavan.xchat_android_core.im.friend.MsgLimitChangeInfo;
import com.dratavan.xchat_android_core.miniworld.event.MWChatTopicEvent;
import com.dratavan.xchat_android_core.miniworld.event.MWGroupChatMemberEvent;
import com.dratavan.xchat_android_core.pay.event.ChargeCustomNotificationEvent;
import com.dratavan.xchat_android_core.room.event.RoomLiveWarningEvent;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.room.relationship.event.ReceiveRelationshipCardEvent;
import com.dratavan.xchat_android_core.statistic.LogModel;
import com.dratavan.xchat_android_core.teen_mode.LimitNotice;
import com.dratavan.xchat_android_core.teen_mode.event.ImPushMsgPmLimitTimeEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.UpdateUserInfoEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.schedulers.Schedulers;
import json.JsonParser2;
import logging.Logger;
import momentevent.MomentUnreadCountEvent;

/**
 * Singleton that listens for server custom notifications from the NIM SDK and turns each one into
 * an EventBus event or local action, keyed by the integer pair "first" and "second".
 */
public class IMSystemMsgManager {
    private static final String TAG = "IMSystemMsgManager";

    /**
     * The instance is created when Helper is first loaded, so every caller shares one observer and
     * one isInit flag.
     */
    public static IMSystemMsgManager get() {
        return Helper.getInstance();
    }

    private IMSystemMsgManager() {
    }

    /**
     * The notification content is parsed as a JSON object and handled before it is logged.
     */
    Observer<CustomNotification> commandObserver = cmd -> {
        JSONObject json = JSON.parseObject(cmd.getContent());
        onReceivedCustomNotification(json);
        Log.e("IMSystemMsgManager", "onEvent: " + json);
    };

    /**
     * Both codes come from getIntValue, which yields 0 when a key is absent, so a notification
     * missing either code is dropped by the positive check below.
     */
    private void onReceivedCustomNotification(JSONObject attachment) {
        final int first = attachment.getIntValue("first");
        final int second = attachment.getIntValue("second");
        JSONObject data = attachment.getJSONObject("data");
        JSONArray localeArray = attachment.getJSONArray("localeList");
        // A missing or empty localeList means the notice is for every locale. Otherwise it is
        // dropped unless the cached login user's locale is in the list. If no user is cached,
        // nothing is filtered.
        if (localeArray != null && !localeArray.isEmpty()) {
            List<String> localeList = localeArray.toJavaList(String.class);
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (!CollectionUtils.isEmpty(localeList) && userInfo != null && !localeList.contains(userInfo.getLocale())) {
                Logger.log(TAG, "localeList not contain region");
                return;
            }
        }
        Logger.log(TAG, "onReceivedCustomNotification() called with: attachment = [" + attachment + "]");
        // Codes nest: "second" is matched only inside its "first" group. Unknown pairs fall
        // through with no effect.
        if (first > 0 && second > 0) {
            switch (first) {
                case 1:
                    switch (second) {
                        case 11:
                            LogModel.sendToServer()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                            break;
                    }
                    break;
                case 5:
                    // Group 5 accepts any positive "second" and forwards the whole attachment
                    // rather than "data".
                    EventBus.getDefault().post(new ChargeCustomNotificationEvent().setAttachment(attachment));
                    break;
                case 18:
                    switch (second) {
                        case 184:
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            break;
                    }
                    break;
                case 33:
                    switch (second) {
                        case 3310:
                            // Game invites are parsed from the full attachment, not from "data".
                            GameInviteInfo info = JsonParser2.fromJson(attachment.toJSONString(), GameInviteInfo.class);
                            EventBus.getDefault().post(new GameInviteEvent().setData(info));
                            break;
                        case 3311:
                            // A fast-match request is dropped only for a user who is both in a
                            // room and its owner.
                            if (!AvRoomDataManager.get().isInRoom() || !AvRoomDataManager.get().isRoomOwner()) {
                                GameFastMatchNotification notification = JsonParser2.fromJson(attachment.toJSONString(), GameFastMatchNotification.class);
                                EventBus.getDefault().post(new GameFastMatchEvent().setData(notification));
                            }
                            break;
                    }
                    break;
                case 45:
                    switch (second) {
                        case 451:
                            // The say-hi payload becomes a P2P custom message in the voiceUid
                            // session. It is marked as sent by the current user with success
                            // status before it is saved locally.
                            VoiceBottleSayHiAttachment sayHiAttachment = new VoiceBottleSayHiAttachment();
                            sayHiAttachment.setData(data);
                            sayHiAttachment.fromJson(data);
                            if (sayHiAttachment.getSayHiInfo() != null) {
                                String voiceUid = sayHiAttachment.getSayHiInfo().getVoiceUid();
                                IMMessage msg = MessageBuilder.createCustomMessage(String.valueOf(voiceUid), SessionTypeEnum.P2P, sayHiAttachment);
                                IMNetEaseManager.get().insertInfo(msg);
                                msg.setFromAccount(String.valueOf(AuthModel.get().getCurrentUid()));
                                msg.setStatus(MsgStatusEnum.success);
                                IMNetEaseManager.get().saveMessageToLocal(msg, true);
                                // The unread count for that session is cleared after the save.
                                NIMClient.getService(MsgService.class).clearUnreadCount(voiceUid, SessionTypeEnum.P2P);
                            }
                            break;
                    }
                    break;
                case 46:
                    switch (second) {
                        case 461:
                            MWGroupChatMemberEvent event = new MWGroupChatMemberEvent();
                            event.setWorldId(data.getLong("worldId"));
                            // getIntValue gives 0 when "count" is absent.
                            event.setCount(data.getIntValue("count"));
                            event.setRoomUids(data.getJSONArray("roomUids").toJavaList(Long.class));
                            EventBus.getDefault().post(event);
                            break;
                        case 462:
                            MWChatTopicEvent mwChatTopicEvent = new MWChatTopicEvent();
                            mwChatTopicEvent.setWorldId(data.getLong("worldId"));
                            mwChatTopicEvent.setTopic(data.getString("topic"));
                            EventBus.getDefault().post(mwChatTopicEvent);
                            break;
                    }
                    break;
                case 48:
                    switch (second) {
                        case 481:
                            if (data != null) {
                                // The fastjson object is re-serialized so Gson can map it to
                                // LimitNotice. The event is posted only when a non-empty message
                                // results.
                                LimitNotice bean = new Gson().fromJson(new Gson().toJson(data), LimitNotice.class);
                                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                                    EventBus.getDefault().post(new ImPushMsgPmLimitTimeEvent(bean.getMsg()));
                                }
                            }
                            break;
                    }
                    break;
                case 52:
                    switch (second) {
                        case 521:
                            UnReadCountAttachment unReadCountAttachment = new UnReadCountAttachment();
                            unReadCountAttachment.fromJson(data);
                            MomentModel momentModel = MomentModel.INSTANCE;
                            // The model is updated before the event is posted, so subscribers
                            // reading MomentModel see the new total and avatar. The second event
                            // argument is always 0.
                            momentModel.setUnreadCount(unReadCountAttachment.getTotal());
                            momentModel.setUnreadAvatar(unReadCountAttachment.getAvatar());
                            EventBus.getDefault().post(new MomentUnreadCountEvent(unReadCountAttachment.getTotal(), 0,
                                    unReadCountAttachment.getAvatar()));
                            break;
                    }
                    break;
                case 53:
                    switch (second) {
                        case 531:
                            HomeAlbumUpdateEvent event = new HomeAlbumUpdateEvent();
                            event.setUpdate(true);
                            EventBus.getDefault().post(event);
                            break;
                    }
                    break;
                case 55:
                    switch (second) {
                        case 551:
                            CoupleMatchingInvitation coupleMatchingInvitation = new Gson().fromJson(data.toJSONString(), CoupleMatchingInvitation.class);
                            EventBus.getDefault().post(coupleMatchingInvitation);
                            break;
                    }
                    break;
                case 69:
                    switch (second) {
                        case 691:
                            // Parsing is skipped when nothing subscribes to
                            // ReceiveRelationshipCardEvent.
                            if (EventBus.getDefault().hasSubscriberForEvent(ReceiveRelationshipCardEvent.class)) {
                                RelationshipCardSendResult cardSendResult = JsonParser2.fromJson(data.toJSONString(), RelationshipCardSendResult.class);
                                // 691 forces relation type 1. 696 keeps whatever type the payload
                                // carries.
                                cardSendResult.setRelationType(1);
                                EventBus.getDefault().post(new ReceiveRelationshipCardEvent().setResult(cardSendResult));
                            }
                            break;
                        case 696:
                            if (EventBus.getDefault().hasSubscriberForEvent(ReceiveRelationshipCardEvent.class)) {
                                RelationshipCardSendResult cardSendResult = JsonParser2.fromJson(data.toJSONString(), RelationshipCardSendResult.class);
                                EventBus.getDefault().post(new ReceiveRelationshipCardEvent().setResult(cardSendResult));
                            }
                            break;
                    }
                    break;
                case 85:
                    switch (second) {
                        case 851:
                            BigCustomerPushEvent bigCustomerPushEvent = new Gson().fromJson(data.toJSONString(), BigCustomerPushEvent.class);
                            EventBus.getDefault().post(bigCustomerPushEvent);
                            break;
                        case 852:
                            String msg = String.valueOf(data.get("msg"));
                            // Posted only when the text is non-empty and a subscriber exists.
                            if (!TextUtils.isEmpty(msg) && EventBus.getDefault().hasSubscriberForEvent(RoomLiveWarningEvent.class)) {
                                EventBus.getDefault().post(new RoomLiveWarningEvent(msg));
                            }
                            break;
                    }
                    break;
                case 87:
                    // One Gson serves both cases. 871 posts the limit change with true, 872 with
                    // false.
                    final Gson gson = new Gson();
                    switch (second) {
                        case 871:
                            MsgLimitChangeInfo msgLimitChangeInfo = gson.fromJson(data.toJSONString(), MsgLimitChangeInfo.class);
                            EventBus.getDefault().post(new MsgLimitEvent(msgLimitChangeInfo, true));
                            break;
                        case 872:
                            MsgLimitChangeInfo msgLimitChange = gson.fromJson(data.toJSONString(), MsgLimitChangeInfo.class);
                            EventBus.getDefault().post(new MsgLimitEvent(msgLimitChange, false));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Repeated calls register the observer only once, while isInit stays true.
     */
    public void init() {
        Log.e("IMSystemMsgManager", "init: IMSystemMsgManager");
        if (isInit) {
            return;
        }
        //注册订阅的系统广播
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
        isInit = true;
    }

    /**
     * Unregisters the observer and clears the flag so a later init() registers again.
     */
    public void unInit() {
        isInit = false;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, false);
    }

    /**
     * Holder class: JVM class initialization creates INSTANCE once, on first use.
     */
    private static final class Helper {
        private static final IMSystemMsgManager INSTANCE = new IMSystemMsgManager();

        static IMSystemMsgManager getInstance() {
            return Helper.INSTANCE;
        }
    }

    /**
     * 是否初始化
     */
    private boolean isInit = false;
}

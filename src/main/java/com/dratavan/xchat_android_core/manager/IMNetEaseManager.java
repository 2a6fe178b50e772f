/*
 * Sends private or team chat messages through the NetEase IM MsgService and reads or writes its
 * local message store. Every send goes through sendMessageSingle, which turns the SDK callback
 * into a Single. The sharing methods build an InAppSharingInfo with info(), put it in an
 * attachment and pass it to send(). Image and blind-date messages use the SDK's image and text
 * builders instead. The session type comes from the share dialog's integer through sessionType().
 * Callers reach the one instance through get().
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAudioAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingLiveEndAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solnobex.android.asmr.bean.MediaInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * 私聊消息的发送和本地消息记录：站内分享（房间、作品、专辑、直播结束、截图）、相亲房牵手消息，
 * 以及按 uuid 查本地消息、写回本地消息
 */
public class IMNetEaseManager {
    /** 房间简介公屏消息以这段标题开头 */
    public static final String ROOM_INTRO_TAG = BasicConfig.INSTANCE.getString(R.string.md5_b67d22772ce2d39f2b33f227721415c2);

    /** 站内分享的跳转类型：房间、作品、专辑 */
    private static final int ROUTER_ROOM = 1;
    private static final int ROUTER_AUDIO = 2;
    private static final int ROUTER_ALBUM = 3;

    /**
     * JVM class initialization creates INSTANCE once, on the first get() call.
     */
    public static IMNetEaseManager get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();
    }

    private IMNetEaseManager() {
    }

    /**
     * The service is fetched from NIMClient on each call rather than kept in a field.
     */
    private static MsgService service() {
        return NIMClient.getService(MsgService.class);
    }

    /**
     * The share dialog gives 1 for a private chat and 2 for a group.
     */
    private static SessionTypeEnum sessionType(int type) {
        // Only 2 maps to a team. A value of 1, 0 or anything else becomes a one-to-one session.
        return type == 2 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }

    public Single<IMMessage> sendMessageSingle(IMMessage message) {
        // The Single emits the same message object it was given, and it finishes only when the SDK
        // reports success, failure or an exception.
        return Single.create(emitter -> service().sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                emitter.onSuccess(message);
            }

            @Override
            public void onFailed(int code) {
                // A failure code has no Throwable of its own, so it is wrapped in one whose text
                // is the localized error_code string formatted with that code.
                emitter.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.error_code, code)));
            }

            @Override
            public void onException(Throwable exception) {
                emitter.onError(exception);
            }
        }));
    }

    /**
     * Plain alias of sendMessageSingle.
     */
    public Single<IMMessage> sendMessage(IMMessage message) {
        return sendMessageSingle(message);
    }

    public void saveMessageToLocal(IMMessage message, boolean notify) {
        service().saveMessageToLocal(message, notify);
    }

    public void updateMessageToLocal(IMMessage message) {
        service().updateIMMessage(message);
    }

    /**
     * A message about to be saved locally, marked as read by its session so no unread badge is
     * raised for it.
     */
    public void insertInfo(IMMessage message) {
        // Only the session id and type are read. The message itself is neither saved nor changed
        // here.
        service().setChattingAccount(message.getSessionId(), message.getSessionType());
    }

    public IMMessage queryMessageByUuid(String uuid) {
        // The query blocks the calling thread. Because one uuid is asked for, the first element is
        // the match, and a null or empty result gives null.
        List<IMMessage> list = service().queryMessageListByUuidBlock(Collections.singletonList(uuid));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private void send(int sessionType, String account, CustomAttachment attachment) {
        // Both the success and the error are consumed without action, so callers get no word of
        // the outcome.
        sendMessageSingle(MessageBuilder.createCustomMessage(account, sessionType(sessionType), attachment))
                .subscribe((m, e) -> {
                });
    }

    private static <T> InAppSharingInfo<T> info(String title, String avatar, int routerType, String routerValue) {
        InAppSharingInfo<T> info = new InAppSharingInfo<>();
        // The sender's uid and nick come from the cached login user. If none is cached, those
        // fields stay unset.
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        if (me != null) {
            info.setUid(me.getUid());
            info.setNick(me.getNick());
        }
        info.setTitle(title);
        info.setAvatar(avatar);
        info.setRouterType(routerType);
        // routerValue is an id written as text, so room uid 12345 becomes "12345".
        info.setRouterValue(routerValue);
        return info;
    }

    public void sendSharingRoomMessage(int sessionType, String account) {
        // Uses the room the user is in now. If there is none, the overload returns without
        // sending.
        sendSharingRoomMessage(sessionType, account, AvRoomDataManager.get().mCurrentRoomInfo);
    }

    public void sendSharingRoomMessage(int sessionType, String account, RoomInfo room) {
        if (room == null) return;
        InAppSharingRoomAttachment attachment = new InAppSharingRoomAttachment();
        attachment.setInfo(info(room.getTitle(), room.getAvatar(), ROUTER_ROOM, String.valueOf(room.getUid())));
        send(sessionType, account, attachment);
    }

    public void sendSharingLiveMessage(int sessionType, String account) {
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        InAppSharingLiveEndAttachment attachment = new InAppSharingLiveEndAttachment();
        // Unlike the room share, a live-end message is still sent when no room is held, with null
        // title, avatar and router value.
        attachment.setInfo(room == null ? info(null, null, ROUTER_ROOM, null)
                : info(room.getTitle(), room.getAvatar(), ROUTER_ROOM, String.valueOf(room.getUid())));
        send(sessionType, account, attachment);
    }

    public void sendSharingAudioMessage(MediaInfo media, int sessionType, String account) {
        if (media == null) return;
        InAppSharingAudioAttachment attachment = new InAppSharingAudioAttachment();
        attachment.setInfo(info(media.getTitle(), media.getCover(), ROUTER_AUDIO, String.valueOf(media.getMediaId())));
        send(sessionType, account, attachment);
    }

    public void sendSharingAudioMessage(MediaInfo media, int sessionType, long account) {
        // A numeric account is turned into text, so 1001 is sent to account "1001".
        sendSharingAudioMessage(media, sessionType, String.valueOf(account));
    }

    public void sendSharingAlbumMessage(String coverUrl, String albumName, String ownerName, String albumId,
                                        int sessionType, String account, long ownerUid) {
        InAppSharingAlbumAttachment attachment = new InAppSharingAlbumAttachment();
        InAppSharingInfo<Object> info = info(albumName, coverUrl, ROUTER_ALBUM, albumId);
        info.setActionName(ownerName);
        // This replaces the sender uid that info() set with the album owner's uid, while the nick
        // stays the sender's.
        info.setUid(ownerUid);
        attachment.setInfo(info);
        send(sessionType, account, attachment);
    }

    public void sendSharingImgMessage(int sessionType, String account, File image) {
        // The file goes as an SDK image message, not as a sharing attachment.
        sendMessageSingle(MessageBuilder.createImageMessage(account, sessionType(sessionType), image))
                .subscribe((m, e) -> {
                });
    }

    /**
     * Tells the chosen partner, in a private chat, that the pick succeeded.
     */
    public void sendBlindDateRoomPickSuccessMessage(BlindDateRoomDataInfo info, int sessionType, String account) {
        if (info == null) return;
        // Nick "A" and heart nick "B" give "A ❤ B". Java string concatenation writes a null nick
        // as "null".
        String text = info.getNick() + " \u2764 " + info.getHeartNick();
        sendMessageSingle(MessageBuilder.createTextMessage(account, sessionType(sessionType), text))
                .subscribe((m, e) -> {
                });
    }
}

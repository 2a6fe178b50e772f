/*
 * Bridges the NIM chat room SDK to the app's ChatRoomManager contract. SDK callbacks and blocking
 * requests are wrapped in RxJava Singles, and SDK members and messages are converted to app
 * entities through AppChatRoomMember.convert and AppChatRoomMessage.convert. The register methods
 * attach SDK observers for online status, incoming room messages, kick-outs and server IM
 * messages. Those observers feed handlers that change the shared room state in AvRoomDataManager:
 * the mic seats in mMicQueueMemberMap and the member list in mRoomAllMemberList. A disconnect
 * stores the user's own seat in mCacheRoomQueueInfo, and handleChatRoomReconnect uses it to
 * reclaim the seat. Outgoing messages pass through sendChatRoomMessage, which attaches per-member
 * extension data before the SDK sends them.
 */
package com.dratavan.xchat_android_core.room.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.AntiSpamUtil;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.family.event.FamilyMineEvent;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgAttachment;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomKickOutEvent;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMessage;
import com.dratavan.xchat_android_core.room.bean.Entry;
import com.dratavan.xchat_android_core.room.bean.LeaveModeAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.exception.AntiSpamHitException;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.BaseInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtil2;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import callback.MessageCallback;

import bus.EventBusManager;

import json.JsonParser2;

import logging.LogUtil2;

import logging.Logger;

/**
 * Singleton chat room manager backed by the NIM SDK. The only instance is
 * SingletonHolder.INSTANCE, because the constructor is private, and it works through the inherited
 * model and notice fields and the shared AvRoomDataManager state.
 */
@Deprecated
public class NimChatRoomManager extends ChatRoomManager {

    /**
     * Tag passed to Logger by the online-status handler.
     */
    private static final String TAG = "NimChatRoomManager";

    /**
     * Binds the inherited model field to AvRoomModel, which downMicroPhoneBySdk delegates to.
     * Being private, only SingletonHolder can construct it.
     */
    private NimChatRoomManager() {
        model = AvRoomModel.get();
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates INSTANCE, on the first
     * read of the field, and class initialisation makes that creation happen once across threads.
     */
    public static class SingletonHolder {
        public static final NimChatRoomManager INSTANCE = new NimChatRoomManager();
    }

    /**
     * Looks up members of the current room by uid. The Long ids become String accounts for the
     * SDK, and each SDK member becomes an app ChatRoomMember. The create body runs on the
     * computation scheduler and the result is delivered on the main thread.
     */
    @Override
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(final List<Long> ids) {
        return Single.<List<ChatRoomMember>>create(e -> {
            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // Both a missing current room and a null or empty id list end in the
            // IllegalArgumentException below rather than in an empty result.
            if (mCurrentRoomInfo != null && !CollectionUtils.isEmpty(ids)) {
                List<String> list = new ArrayList<>();
                for (Long id : ids) {
                    list.add(String.valueOf(id));
                }
                NIMChatRoomSDK.getChatRoomService()
                        .fetchRoomMembersByIds((String.valueOf(mCurrentRoomInfo.getRoomId())), list)
                        .setCallback(new RequestCallback<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> param) {
                                // A null SDK result still succeeds, with an empty list.
                                List<ChatRoomMember> list = new ArrayList<>();
                                if (param != null) {
                                    for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMember m : param) {
                                        list.add(AppChatRoomMember.convert(m));
                                    }
                                }
                                e.onSuccess(list);
                            }

                            @Override
                            public void onFailed(int code) {
                                // The SDK failure code is formatted into the localized error_code
                                // string, so callers see only a message and no typed code.
                                e.onError(
                                        new Exception(BasicConfig.INSTANCE.getString(R.string.error_code,
                                                code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
                // Returns without emitting; the emitter is completed later from one of the SDK
                // callbacks, and the fall-through error below is only reached when a precondition
                // failed.
                return;
            }
            e.onError(new IllegalArgumentException(BasicConfig.INSTANCE.getString(
                    R.string.roominfo_null_or_account_null)));
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Pure delegation to AvRoomModel.downMicroPhone, which was bound in the constructor.
     */
    @Override
    public Single<String> downMicroPhoneBySdk(int micPosition) {
        return model.downMicroPhone(micPosition);
    }
    /**
     * Kicks an account out of the given room through the SDK and emits the localized
     * kick_out_success text on success. The work starts on the io scheduler and the result is
     * delivered on the main thread.
     */
    @Override
    public Single<String> kickMemberFromRoomBySdk(final long roomId, final long account, final long operator,
            final Map<String, String> notifyExtension) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // The SDK kickMember takes a Map of String to Object, so the String values are
                // copied into a new map. A null notifyExtension throws inside subscribe, which
                // Single.create turns into an onError.
                Map<String, Object> ext = new HashMap<>();
                for (String key : notifyExtension.keySet()) {
                    ext.put(key, notifyExtension.get(key));
                }
                NIMChatRoomSDK.getChatRoomService()
                        .kickMember(String.valueOf(roomId),
                                String.valueOf(account),
                                ext)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                e.onSuccess(
                                        BasicConfig.INSTANCE.getString(
                                                R.string.kick_out_success));
                            }

                            @Override
                            public void onFailed(int code) {
                                e.onError(new Exception(BasicConfig.INSTANCE.getString(
                                        R.string.error_code,
                                        code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Kicking from the mic here means sending the custom kick message through sendKickMicroMsg,
     * including its noble-level check; the SDK queue is not changed by this call.
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> kickMicroPhoneBySdk(long uid,
            String targetNick, long roomId) {
        return this.sendKickMicroMsg(uid, targetNick, roomId);
    }

    /**
     * Blocklists or unblocks an account and then moves that account off the mic. Code 200 is the
     * only success code. Because of the flatMap, the mark_black_success text is dropped and the
     * Single emits whatever downMicroPhoneBySdk returns.
     */
    @Override
    public Single<String> markBlackListBySdk(final String roomId, final String account, final boolean mark) {
        return Single.create(e -> {
            // NIMClient.syncRequest blocks the calling thread until the SDK answers, which is why
            // this chain subscribes on the io scheduler.
            RequestResult<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> result = NIMClient.syncRequest(
                    NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(
                            mark,
                            new MemberOption(roomId, account)));
            if (result.exception != null) {
                e.onError(result.exception);
            } else if (result.code != 200) {
                e.onError(new Exception(
                        BasicConfig.INSTANCE.getString(R.string.error_code,
                                result.code)));
            } else {
                e.onSuccess(BasicConfig.INSTANCE.getString(R.string.mark_black_success));
            }
        }).flatMap(o -> {
            int position = AvRoomDataManager.get().getMicPosition(account);
            return ChatRoomManager.getInstance()
                    .downMicroPhoneBySdk(position);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback-based blocklist toggle that emits the updated member converted to the app type. On
     * failure or exception it also shows a retry toast before erroring. Schedulers come from
     * RxHelper.handleSchedulers.
     */
    @Override
    public Single<ChatRoomMember> markBlackListBySdkSingle(final String roomId, final String account,
            final boolean mark) {
        Single<ChatRoomMember> rxSingle =
                Single.create(e -> {
                    NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(
                            mark,
                            new MemberOption(roomId, account)).setCallback(
                            new RequestCallback<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>() {
                                @Override
                                public void onSuccess(com.netease.nimlib.sdk.chatroom.model.ChatRoomMember param) {
                                    e.onSuccess(AppChatRoomMember.convert(param));
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                            BasicConfig.INSTANCE.getString(
                                                    R.string.failed_try_again));
                                    e.onError(new Throwable("error code: " + code));
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                            BasicConfig.INSTANCE.getString(
                                                    R.string.failed_try_again));
                                    e.onError(exception);
                                }
                            });
                });
        return rxSingle.compose(RxHelper.handleSchedulers());
    }

    /**
     * Fire-and-forget manager toggle: the Single is subscribed here with no consumer. Local
     * manager bookkeeping is updated inside the success callback, before the emitter completes.
     */
    @Override
    public void markManagerListBySdk(final String roomId, final String account, final boolean mark) {
        Single.create(e -> {
            NIMClient.getService(ChatRoomService.class).markChatRoomManager(
                    mark,
                    new MemberOption(roomId, account)).setCallback(
                    new RequestCallback<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>() {
                        @Override
                        public void onSuccess(com.netease.nimlib.sdk.chatroom.model.ChatRoomMember param) {
                            // mark true adds the returned member to the manager list and false
                            // removes it; both use a fresh conversion of the same SDK member.
                            if (mark) {
                                addManagerMember(AppChatRoomMember.convert(param));
                            } else {
                                removeManagerMember(
                                        AppChatRoomMember.convert(param));
                            }
                            e.onSuccess(AppChatRoomMember.convert(param));
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                    BasicConfig.INSTANCE.getString(
                                            R.string.failed_try_again));
                            e.onError(new Throwable("error code: " + code));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                    BasicConfig.INSTANCE.getString(
                                            R.string.failed_try_again));
                            e.onError(exception);
                        }
                    });
        }).compose(RxHelper.handleSchedulers()).subscribe();
    }

    /**
     * Writes value under the mic position key of the room's SDK queue and emits TRUE once the SDK
     * confirms the write. Failures carry the localized error_code text.
     */
    public Single<Boolean> updateQueueEx(final long roomId, final int micPosition, final String value) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .updateQueueEx(String.valueOf(roomId), String.valueOf(micPosition), value, true)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                e.onSuccess(Boolean.TRUE);
                            }

                            @Override
                            public void onFailed(int code) {
                                e.onError(new Exception(BasicConfig.INSTANCE.getString(
                                        R.string.error_code,
                                        code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Handles an exit notification in three steps. It clears the leaver's mic seat and notifies
     * about leaving the mic, then removes the leaver from the member list, and finally drops them
     * from the manager list if they were an admin. The exit notice is sent first, even when there
     * is no current room, in which case nothing else runs.
     */
    public void chatRoomMemberExit(String account) {
        notice.noticeRoomMemberOut(account);
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        // isOnMic lets the seat scan be skipped for members who hold no seat.
        boolean isOnMic = AvRoomDataManager.get().isOnMic(NumberParseUtils.parseLong(account));
        boolean isManager = false;
        ChatRoomMember chatRoomMember = null;
        if (isOnMic) {
            SparseArray<RoomQueueInfo> queueMemberMap =
                    AvRoomDataManager.get().mMicQueueMemberMap;
            int size = queueMemberMap.size();

            for (int i = 0; i < size; i++) {
                RoomQueueInfo roomQueueInfo = queueMemberMap.valueAt(i);
                if (roomQueueInfo.mChatRoomMember != null
                        && Objects.equals(String.valueOf(roomQueueInfo.mChatRoomMember.getUserId()),
                        account)) {
                    // Clearing the member and gender empties the seat while keeping the
                    // RoomQueueInfo and its mic info in the map. The break means only the first
                    // matching seat is released.
                    roomQueueInfo.mChatRoomMember = null;
                    roomQueueInfo.gender = 0;
                    notice.noticeDownMic(queueMemberMap.keyAt(i), account);
                    break;
                }
            }
        }
        // The ListIterator's remove avoids a ConcurrentModificationException. The loop keeps
        // running after a match, so duplicate entries for the account are all removed, and
        // isManager reflects the last matching entry.
        final ListIterator<ChatRoomMember> chatRoomMemberListIterator =
                AvRoomDataManager.get().mRoomAllMemberList.listIterator();
        while (chatRoomMemberListIterator.hasNext()) {
            ChatRoomMember member = chatRoomMemberListIterator.next();
            if (Objects.equals(String.valueOf(member.getUserId()), account)) {
                chatRoomMember = member;
                isManager = AppChatRoomMember.isChatRoomAdmin(
                        member);
                chatRoomMemberListIterator.remove();
            }
        }

        if (isManager) {
            removeManagerMember(chatRoomMember);
        }
    }

    /**
     * Fetches the entering member from the SDK and appends it to mRoomAllMemberList without
     * checking for an existing entry. An SDK admin is also added to the manager list. Only the
     * first fetched member is used.
     */
    @SuppressLint("CheckResult")
    public void chatRoomMemberIn(String account) {
        List<Long> list = new ArrayList<>(1);
        list.add(NumberParseUtils.parseLong(account));
        fetchRoomMembersByIds(list).subscribe((chatRoomMembers, throwable) -> {
            if (CollectionUtils.isEmpty(chatRoomMembers)) {
                return;
            }

            ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
            AvRoomDataManager.get().mRoomAllMemberList.add(chatRoomMember);
            if (AppChatRoomMember.isChatRoomAdmin(chatRoomMember)) {
                addManagerMember(chatRoomMember);
            }
        });
    }

    /**
     * Converts the SDK message to the app entity before queueing it through the inherited
     * addMessages.
     */
    private void addMessages(ChatRoomMessage chatRoomMessage) {
        addMessages(AppChatRoomMessage.convert(chatRoomMessage));
    }

    /**
     * Same conversion as above, but routed to the inherited immediate-add path.
     */
    private void addMessagesImmediately(ChatRoomMessage chatRoomMessage) {
        addMessagesImmediately(AppChatRoomMessage.convert(chatRoomMessage));
    }

    /**
     * 聊天室消息处理
     */
    private void dealNimChatMessage(List<ChatRoomMessage> messages) {
        // A converted copy of each message is checked against the current room, and messages for
        // another room are skipped. Only notification, custom and text messages are handled; any
        // other type falls through silently.
        for (ChatRoomMessage message : messages) {
            if (filterAnotherChatRoom(AppChatRoomMessage.convert(message))) {
                continue;
            }
            if (message.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                if (attachment == null) {
                    continue;
                }
                // The notification attachment type selects the handler. Queue changes go through
                // the SDK-specific nimChatRoomQueueChangeNotice, not through the empty
                // chatRoomQueueChangeNotice override.
                if (attachment.getType() == NotificationType.ChatRoomQueueChange) {
                    nimChatRoomQueueChangeNotice(message);
                } else if (attachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                    chatRoomInfoUpdate(AppChatRoomMessage.convert(message));
                } else if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                    // For an entry notification, the description message is sent first. If the
                    // entry message should be hidden, the local variable is set to null before it
                    // is added. The member is then fetched and recorded through chatRoomMemberIn.
                    sendDescMessage(AppChatRoomMessage.convert(message));
                    if (needToHideEnterMessage(AppChatRoomMessage.convert(message))) {
                        message = null;
                    }

                    addMessagesImmediately(message);
                    // Only the first target of the notification is handled, so the attachment is
                    // expected to carry at least one target.
                    chatRoomMemberIn(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
                    chatRoomMemberExit(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomManagerAdd) {
                    addManagerMember(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomManagerRemove) {
                    removeManagerMember(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomMemberBlackAdd) {
                    // Only the first blocklisted target is reported to the notice listener.
                    List<String> targets = ((ChatRoomNotificationAttachment) attachment).getTargets();
                    notice.noticeChatMemberBlackAdd(targets.get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {
                    // For a role update, the queue-change attachment's extension is applied when
                    // the attachment is of that type, and then the sender extension is applied.
                    // Both go through AppChatRoomExtensionHelper with a null target map.
                    ChatRoomMessageExtension chatRoomMessageExtension = message.getChatRoomMessageExtension();
                    if (attachment instanceof ChatRoomQueueChangeAttachment) {
                        AppChatRoomExtensionHelper.setExtension(
                                ((ChatRoomQueueChangeAttachment) attachment).getExtension(), null);
                    }
                    if (chatRoomMessageExtension != null) {
                        AppChatRoomExtensionHelper.setExtension(chatRoomMessageExtension.getSenderExtension(),
                                null);
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                // Custom messages go to the inherited dealCustomMessage in app entity form; text
                // messages are queued through the normal add path.
                dealCustomMessage(AppChatRoomMessage.convert(message));
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                addMessages(message);
            }
        }
    }

    /**
     * A null status is never filtered out. Otherwise the inherited room-id check decides whether
     * the status belongs to another room.
     */
    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData data) {
        return data != null && filterAnotherChatRoomInternal(data.roomId);
    }

    /**
     * Reacts to SDK online-status changes for the current room. The UNLOGIN and NET_BROKEN
     * branches cache the user's own seat in mCacheRoomQueueInfo while they are on the mic. LOGINED
     * hands that cache to notice.noticeImNetReLogin and reports a reconnection statistic. The
     * other states are only logged.
     */
    public void dealChatRoomOnlineStatus(ChatRoomStatusChangeData status) {
        if (filterAnotherChatRoom(status)) {
            return;
        }

        long uid = AuthModel.get().getCurrentUid();
        if (status.status == StatusCode.CONNECTING) {
            Logger.info(TAG, "连接中...");
        } else if (status.status == StatusCode.UNLOGIN) {
            // The SDK's enter error code for this room is read; the code 13002 adds an extra error
            // log before the general UNLOGIN log.
            int code = NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(status.roomId);
            if (code == 13002) {
                Logger.error(TAG, "聊天室状态异常！");
            }
            Logger.error(TAG, "聊天室在线状态变为UNLOGIN！");
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo == null) {
                    return;
                }
                // The cache is a new RoomQueueInfo holding the seat's mic info and member
                // references. Later code that nulls mChatRoomMember on the map's entry therefore
                // leaves the cached member in place.
                mCacheRoomQueueInfo =
                        new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            }
        } else if (status.status == StatusCode.LOGINING) {
            Logger.info(TAG, "登录中...");
        } else if (status.status == StatusCode.LOGINED) {
            Logger.info(TAG, "云信聊天室已登录成功");
            // The cached seat, possibly null, is passed to the listener before the statistics map
            // is built.
            notice.noticeImNetReLogin(mCacheRoomQueueInfo);
            // The statistic carries user_id and net_type, plus room_id only when a current room
            // exists.
            Map<String, String> staticSessionMap = new HashMap<>(3);
            staticSessionMap.put("user_id", String.valueOf(uid));
            staticSessionMap.put("net_type", NetworkUtil2.getNetworkTypeName(BasicConfig.INSTANCE.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                staticSessionMap.put("room_id", String.valueOf(roomInfo.getRoomId()));
            }

            StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                    StatisticsProtocol.Event.EVENT_RECONNECTION_ROOM_CHAT, "重连聊天室事",
                    staticSessionMap);
        } else if (status.status.wontAutoLogin()) {
            // This branch is reached only for statuses that are not CONNECTING, UNLOGIN, LOGINING
            // or LOGINED, because those checks come first.
            Logger.info(TAG, "需要重新登录（被踢或验证信息错误）...");
        } else if (status.status == StatusCode.NET_BROKEN) {
            // 记录断网事件
            Map<String, String> staticSessionMap = new HashMap<>(4);
            staticSessionMap.put("user_id", String.valueOf(uid));
            staticSessionMap.put("net_type", NetworkUtil2.getNetworkTypeName(BasicConfig.INSTANCE.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                staticSessionMap.put("room_id", String.valueOf(roomInfo.getRoomId()));
            }
            Logger.info(TAG, "网络断开...");
            // is_on_mic records 0 when the user is not on the mic and 2 when their seat was found
            // and cached. It records 1 when isOnMic is true but no seat matches the account, and
            // that case returns before the lost-network event is sent.
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo =
                        AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo == null) {
                    staticSessionMap.put("is_on_mic", "1");
                    return;
                }
                staticSessionMap.put("is_on_mic", "2");
                mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            } else {
                staticSessionMap.put("is_on_mic", "0");
            }

            StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                    StatisticsProtocol.Event.EVENT_LOST_NETWORK, "断网事件",
                    staticSessionMap);
        }
    }

    /**
     * Blocking lookup of one account in the room that emits its blocklist flag. Exception, non-200
     * code and empty data each become an error; the empty case uses the netword_error text.
     */
    @Override
    public Single<Boolean> checkIsBlockBySdk(final String roomId, final String account) {
        return Single.<Boolean>create(e -> {
            List<String> list = new ArrayList<>();
            list.add(account);
            RequestResult<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>> result = NIMClient.syncRequest(
                    NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, list));
            if (result.exception != null) {
                e.onError(result.exception);
            } else if (result.code != 200) {
                e.onError(new Exception(
                        BasicConfig.INSTANCE.getString(R.string.error_code,
                                result.code)));
            } else if (CollectionUtils.isEmpty(result.data)) {
                e.onError(new Exception(BasicConfig.INSTANCE.getString(R.string.netword_error)));
            } else {
                // Only the first returned member is inspected; the request asked for a single
                // account.
                e.onSuccess(result.data.get(0).isInBlackList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks whether a uid is currently in the room by fetching that account from the SDK. No
     * schedulers are applied here, so the request starts on the subscriber's thread and the result
     * arrives on the thread the SDK callback uses.
     */
    @Override
    public Single<ChatRoomMember> checkMemberInRoomById(final long uid) {
        return Single.create(e -> {
            final List<String> list = new ArrayList<>();
            list.add(String.valueOf(uid));
            ChatRoomService chatRoomService = NIMChatRoomSDK.getChatRoomService();
            chatRoomService
                    .fetchRoomMembersByIds(String.valueOf(AvRoomDataManager.get().getRoomId()
                    ), list)
                    .setCallback(
                            new RequestCallback<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>>() {
                                @Override
                                public void onSuccess(
                                        List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> param) {
                                    if (!CollectionUtils.isEmpty(param)) {
                                        for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMember member : param) {
                                            // The match compares the SDK account string with the
                                            // uid's decimal text; the first match wins and ends
                                            // the callback.
                                            if (member != null && Objects.equals(member.getAccount(),
                                                    String.valueOf(uid))) {
                                                e.onSuccess(AppChatRoomMember.convert(member));
                                                return;
                                            }
                                        }
                                    } else {
                                        // An empty or null SDK result becomes the ta_no_in_room
                                        // error.
                                        e.onError(new Throwable(BasicConfig.INSTANCE.getString(
                                                R.string.ta_no_in_room)));
                                    }
                                }

                                @Override
                                public void onFailed(int code) {
                                    e.onError(new Throwable(BasicConfig.INSTANCE.getString(
                                            R.string.network_failed_code, code)));
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    e.onError(exception);
                                }
                            });
        });
    }

    @Override
    protected void registerOnlineStatusChange() {
        // The method reference routes every status change to dealChatRoomOnlineStatus; passing
        // true to the SDK registers the observer.
        Observer<ChatRoomStatusChangeData> status = this::dealChatRoomOnlineStatus;
        NIMChatRoomSDK.getChatRoomServiceObserve().observeOnlineStatus(status, true);
    }

    @Override
    public Single<String> closeLeaveMode() {
        return null;
    }

    @Override
    public Single<String> openLeaveMode() {
        return null;
    }

    /**
     * While the current user holds a seat, republishes their mic queue entry built from the cached
     * login user info. It reads mCurrentRoomInfo without a null check, so a current room is
     * expected whenever the user is on the mic.
     */
    @Override
    public void pkCloseUpdateSelfMicInfo() {
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            AvRoomModel.get().updateMyMicQueue(
                    AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()),
                    String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()),
                    UserModel.get().getCacheLoginUserInfo()).subscribe();
        }
    }

    /**
     * Callback adapter over the Rx send. On success it hands back the message object that was
     * passed in, and on failure it reports code 0 with the throwable's message. A null callback
     * just lets the send run.
     */
    @SuppressLint("CheckResult")
    public void sendChatRoomMessage(final ChatRoomMessage chatRoomMessage,
            final MessageCallback<ChatRoomMessage> callback) {
        sendChatRoomMessage(chatRoomMessage, false).subscribe((sentMessage, throwable) -> {
            if (callback != null) {
                if (throwable == null) {
                    callback.onSuccess(chatRoomMessage);
                } else {
                    callback.onFail(0, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Sends in three Rx stages. The first collects the members whose extension data must go with
     * the message: always the sender and, for custom messages, every seated member. The second
     * fetches from the SDK those members with no cached remote extension. The third builds a map
     * from user id to trimmed extension, sets it as both the local and remote extension, and sends
     * through the SDK.
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(final ChatRoomMessage chatRoomMessage,
            final boolean resend) {
        // A null message throws at call time, before any Single exists, rather than as an Rx
        // error.
        if (chatRoomMessage == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        // Both lists are captured by the lambdas below and created once per call, so a second
        // subscription to the returned Single appends to the same lists.
        final List<String> list = new ArrayList<>();
        final List<ChatRoomMember> cacheMemebrList = new ArrayList<>();
        return Single.<List<ChatRoomMember>>create(e -> {
            ChatRoomMember cacheMember =
                    AvRoomDataManager.get().getChatRoomMember(chatRoomMessage.getFromAccount());
            // A cached member that already has remote extension data is used as is; otherwise only
            // its account is queued for fetching.
            if (cacheMember != null && cacheMember.getRemoteExt() != null) {
                cacheMemebrList.add(cacheMember);
            } else {
                list.add(chatRoomMessage.getFromAccount());
            }

            if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                SparseArray<RoomQueueInfo> sparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
                for (int i = 0; i < sparseArray.size(); i++) {
                    // Reading by keyAt(i) gives the same entry as valueAt(i); empty seats (null
                    // member) are skipped.
                    RoomQueueInfo info = sparseArray.get(sparseArray.keyAt(i));
                    if (info != null && info.mChatRoomMember != null) {
                        if (info.mChatRoomMember.getRemoteExt() != null) {
                            cacheMemebrList.add(info.mChatRoomMember);
                        } else {
                            list.add(String.valueOf(info.mChatRoomMember.getUserId()));
                        }
                    }
                }
            }
            e.onSuccess(cacheMemebrList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        (Function<List<ChatRoomMember>, Single<List<ChatRoomMember>>>)
                                chatRoomMembers -> {
                                    // Accounts are parsed with Long.valueOf, so a non-numeric
                                    // account throws here and flatMap turns it into an error of
                                    // the Single. With nothing to fetch, the stage passes the
                                    // collected list straight on.
                                    if (!CollectionUtils.isEmpty(list)) {
                                        List<Long> l = new ArrayList<>();
                                        for (String s : list) {
                                            l.add(Long.valueOf(s));
                                        }
                                        return fetchRoomMembersByIds(l);
                                    }
                                    return Single.just(chatRoomMembers);
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        (Function<List<ChatRoomMember>, Single<ChatRoomMessage>>)
                                chatRoomMembers -> {
                                    // The fetched members are merged into the shared list, so the
                                    // loop below sees both the cached and the newly fetched
                                    // members.
                                    cacheMemebrList.addAll(chatRoomMembers);
                                    Map<String, Object> ext = new HashMap<>(cacheMemebrList.size());
                                    for (ChatRoomMember member : cacheMemebrList) {
                                        Map<String, String> remoteExt = member.getRemoteExt();
                                        // Members with no remote extension, or with no entry for
                                        // their own user id in it, add nothing to the map.
                                        if (remoteExt == null || remoteExt.get(member.getUserId()) == null) {
                                            continue;
                                        }
                                        // Custom info is copied after the remote extension, so it
                                        // wins on key clashes, and then eight decoration keys are
                                        // removed. Example: remote {a=1, headwear=x} and custom
                                        // {a=2} give {a=2}.
                                        Map<String, Object> result = new HashMap<>();
                                        Object o = remoteExt.get(member.getUserId());
                                        result.putAll(remoteExt);
                                        result.putAll(member.getCustomInfo());
                                        result.remove("banner");
                                        result.remove("open_effect");
                                        result.remove("halo");
                                        result.remove("headwear");
                                        result.remove("recommend");
                                        result.remove("pic");
                                        result.remove("cardbg");
                                        result.remove("zonebg");
                                        ext.put(String.valueOf(member.getUserId()), result);
                                    }
                                    // The same map object is set as both the local and the remote
                                    // extension.
                                    chatRoomMessage.setLocalExtension(ext);
                                    chatRoomMessage.setRemoteExtension(ext);
                                    // The actual SDK send; a failure code is wrapped in a
                                    // FailReasonException that carries the code.
                                    return Single.create(e -> {
                                        NIMChatRoomSDK.getChatRoomService()
                                                .sendMessage(chatRoomMessage, resend)
                                                .setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void param) {
                                                        e.onSuccess(chatRoomMessage);
                                                    }

                                                    @Override
                                                    public void onFailed(int code) {
                                                        e.onError(new FailReasonException("fail", code));
                                                    }

                                                    @Override
                                                    public void onException(Throwable exception) {
                                                        e.onError(exception);
                                                    }
                                                });
                                    });
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds the mic seats after a reconnect and tries to give the user back their cached seat.
     * With no current room it fails at once with ErrorThrowable "50012". Otherwise it queries the
     * queue, waits one second, updates the matching seats from the JSON entries, and clears the
     * singleton's cache.
     */
    @Override
    public Single<String> handleChatRoomReconnect(long uid, RoomQueueInfo mCacheRoomQueueInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        return ChatRoomManager.getModel().queryRoomMicInfo(roomInfo.getRoomId())
                .delay(1L, TimeUnit.SECONDS)
                .flatMap(entries -> {
                    if (!CollectionUtils.isEmpty(entries)) {
                        JsonParser2 parser = new JsonParser2();
                        for (Entry entry : entries) {
                            RoomQueueInfo newQueueInfo =
                                    AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt((String) entry.key));
                            if (newQueueInfo != null) {
                                JsonObject jsonObject = JsonParser2.parseString((String) entry.value).getAsJsonObject();
                                if (jsonObject != null) {
                                    ChatRoomMember member = newQueueInfo.mChatRoomMember;
                                    // The fields are written only when the seat's member is an
                                    // AppChatRoomMember, and that includes gender and groupType.
                                    // An empty seat (null member) is re-added unchanged.
                                    if (member instanceof AppChatRoomMember) {
                                        if (jsonObject.has("uid")) {
                                            // The uid is read as an int and stored in the member's
                                            // account as text.
                                            int userId = jsonObject.get("uid").getAsInt();
                                            // uid设置到accout
                                            ((AppChatRoomMember) member).setAccount(String.valueOf(userId));
                                        }
                                        if (jsonObject.has("nick")) {
                                            ((AppChatRoomMember) member).setNick(jsonObject.get("nick").getAsString());
                                        }
                                        if (jsonObject.has("avatar")) {
                                            ((AppChatRoomMember) member).setAvatar(
                                                    jsonObject.get("avatar").getAsString());
                                        }
                                        if (jsonObject.has("gender")) {
                                            newQueueInfo.gender = jsonObject.get("gender").getAsInt();
                                        }
                                        if (jsonObject.has("groupType")) {
                                            newQueueInfo.groupType = jsonObject.get("groupType").getAsInt();
                                        }
                                    }
                                }
                                // The seat is written back under the same key whether or not the
                                // JSON carried any fields.
                                AvRoomDataManager.get().addRoomQueueInfo((String) entry.key, newQueueInfo);
                            }
                        }
                    } else { // 如果没有队列，则表示麦上全部无人
                        // An empty or null queue result resets every seat through resetMicMembers.
                        AvRoomDataManager.get().resetMicMembers();
                    }

                    //在掉麦期间，还应该把之前状态也修改
                    if (mCacheRoomQueueInfo != null
                            && mCacheRoomQueueInfo.mChatRoomMember != null
                            && mCacheRoomQueueInfo.mRoomMicInfo != null) {
                        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(
                                mCacheRoomQueueInfo.mRoomMicInfo.getPosition());
                        String account = String.valueOf(mCacheRoomQueueInfo.mChatRoomMember.getUserId());
                        // The cached seat is reclaimed only if it is now empty or still held by
                        // the same account. Example: cached account "100" at position 3. An empty
                        // seat 3 is cleared and upMicroPhone(3, "100", uid, false) is called, but
                        // if "200" now holds seat 3 nothing happens.
                        if (queueInfo != null && (queueInfo.mChatRoomMember == null
                                || Objects.equals(account,
                                String.valueOf(queueInfo.mChatRoomMember.getUserId())))) {
                            queueInfo.mChatRoomMember = null;
                            ChatRoomManager.getModel().upMicroPhone(
                                    mCacheRoomQueueInfo.mRoomMicInfo.getPosition(), account,
                                    String.valueOf(uid), false
                            );
                        }
                    }
                    // The cache is cleared on the singleton instance, not through the parameter,
                    // and this happens whether or not the seat was reclaimed.
                    ChatRoomManager.getInstance().mCacheRoomQueueInfo = null;
                    LogUtil2.e("断网重连获取队列信息成功...." + entries);
                    return Single.just("success");
                });
    }

    @Override
    protected void registerInComingRoomMessage() {
        // Empty batches are dropped before dispatching to dealNimChatMessage.
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = list -> {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            dealNimChatMessage(list);
        };

        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg,
                true);
    }

    @Override
    protected void registerKickOutEvent() {
        // Each SDK kick-out event is converted to the app type and passed to the inherited
        // handleKickOutEvent.
        Observer<ChatRoomKickOutEvent> kickOutObserver =
                event -> handleKickOutEvent(AppChatRoomKickOutEvent.convert(event));
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(kickOutObserver, true);
    }

    @Override
    protected void registerMessageFilter() {
        NIMClient.getService(MsgService.class)
                .registerIMMessageFilter(message -> {
                    return false;
                });
    }

    @Override
    protected void registerHasInRoomIds() {

    }

    @Override
    protected void registerServerMessage() {
        // Watches non-room IM messages for three attachment types. Noble attachments with first 14
        // and second 142 or 145 refresh the user's room role. System messages with a familyId and
        // an actionType post a FamilyMineEvent. Assistant messages with routerType 7 or 8 reset
        // the decoration-check flag.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(packet -> {
            for (IMMessage message : packet) {
                MsgAttachment att = message.getAttachment();
                if (att instanceof NobleAttachment) {
                    NobleAttachment attachment = (NobleAttachment) att;
                    if (attachment.getFirst() == 14) {
                        int second = ((NobleAttachment) att).getSecond();
                        if (second == 142 || second
                                == 145) {
                            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                            if (roomInfo == null || roomInfo.getRoomId() == 0) {
                                // This return leaves the whole observer call, so the remaining
                                // messages in the packet are not examined. The same holds for the
                                // null system-message check below.
                                return;
                            }
                            updateMyRoomRole();
                        }
                    }
                } else if (att instanceof SysMsgAttachment) {
                    //家族的更新
                    ErbanSysMsgInfo msginfo = ((SysMsgAttachment) att).getErbanSysMsgInfo();
                    if (msginfo == null) {
                        return;
                    }
                    Map<String, String> map = msginfo.getParams();
                    // The event is posted only when both familyId and actionType are present;
                    // actionType is parsed to an int.
                    if (map != null && map.get("familyId") != null
                            && map.get("actionType") != null) {
                        EventBusManager.get()
                                .post(new FamilyMineEvent().setFamilyId(String.valueOf(map.get("familyId")))
                                        .setType(NumberParseUtils.parseInt(map.get("actionType")))
                                );
                    }
                } else if (att instanceof AssistantAttachment) {
                    // 重置为未检测装扮的状态
                    int routerType = ((AssistantAttachment) att).routerType;
                    if (routerType == 7 || routerType == 8) {
                        SharedPreferenceUtils.put("IS_CHECK_MY_DECORATION", false);
                    }
                }
            }
        }, true);
    }

    /**
     * Reloads the user's info from the server and pushes the level and headwear data as the user's
     * member extension in the current room. A uid of zero or below does nothing; a null user or a
     * missing room ends in an error, and the pipeline is subscribed here without consumers.
     */
    @Override
    public void updateMyRoomRole() {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return;
        }

        com.dratavan.xchat_android_core.user.UserModel.get().getUserInfoFromServer(uid).flatMap(userInfo -> {
            if (userInfo == null) {
                return Single.error(
                        new Exception(BasicConfig.INSTANCE.getString(R.string.no_get_user_info)));
            }
            return Single.create(e -> {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                boolean createOrEnterRoomInfo = roomInfo != null && roomInfo.getRoomId() != 0;
                if (createOrEnterRoomInfo) {
                    final long roomId = roomInfo.getRoomId();
                    //贵族等级
                    NobleInfo nobleInfo = userInfo.getNobleInfo();
                    //用户等级
                    UserLevelVo userLevelVo = userInfo.getUserLevelVo();
                    //挂件
                    HeadWearInfo headWearInfo = userInfo.getUserHeadwear();

                    ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
                    Map<String, Object> map = new HashMap<>(1);
                    Map<String, Object> levelMap = null;
                    if (userLevelVo != null) {
                        // The level map is passed to headWearInfo.toMap, and its result replaces
                        // it, so the headwear data is combined with the level data in levelMap.
                        levelMap = userLevelVo.toMap(null);
                    }

                    if (headWearInfo != null) {
                        levelMap = headWearInfo.toMap(levelMap);
                    }
                    // The new-user flag is added only when some level or headwear data exists.
                    // With neither, the extension map stays empty and is still sent.
                    if (levelMap != null && levelMap.size() > 0) {
                        levelMap.put(UserInfo.IS_NEW_USER, userInfo.isNewUser());
                        map.put(String.valueOf(uid), levelMap);
                    }
                    update.setExtension(map);
                    // The same map is given to the SDK both inside the ChatRoomMemberUpdate and as
                    // the notify extension.
                    NIMChatRoomSDK.getChatRoomService().updateMyRoomRole(String.valueOf(roomId), update, true, map);
                } else {
                    e.onError(new Exception(
                            BasicConfig.INSTANCE.getString(R.string.no_in_room_or_room_info_null)));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }).subscribe();
    }

    /**
     * Builds a queue custom message (first 8 plus subType) that describes who acted on which user
     * and seat, then sends it. The current room is read once at call time, and without one the
     * method fails with ErrorThrowable "50012".
     */
    @Override
    protected Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendQueueMsg(BaseInfo user,
            final int operateTo, int subType) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        final long uid = user.getUid();
        return Single.<ChatRoomMessage>create(e -> {
            RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8,
                    subType);
            RoomQueueMsgData data = new RoomQueueMsgData();
            data.setUid(String.valueOf(uid));
            data.setHandleUid(AuthModel.get().getCurrentUid());
            data.setHandleNick(UserModel.get().getNick());
            data.setTargetNick(user.getNick());
            data.setMicPosition(operateTo);
            data.setGroupType(user.getGroupType());
            attachment.setRoomQueueMsgData(data);
            ChatRoomMessage chatRoomMessage =
                    ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
            e.onSuccess(chatRoomMessage);
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .filter(chatRoomMessage -> (!AvRoomDataManager.get().isOnMic(uid)
                        || AvRoomDataManager.get().isRoomOwner()
                        || AvRoomDataManager.get().isRoomAdmin()) && operateTo != Integer.MIN_VALUE).toSingle()
                .flatMap(chatRoomMessage -> sendChatRoomMessageSingle(chatRoomMessage, false));
    }

    @Override
    public void chatRoomQueueChangeNotice(com.evveza.im.business.chatroom.entity.ChatRoomMessage message) {

    }

    /**
     * 队列信息发生了变更
     *
     * @param status
     */
    public void nimChatRoomQueueChangeNotice(ChatRoomMessage status) {
        // The attachment's content is passed as the first argument to upMicroQueue and its key as
        // the account. POLL leaves the mic and OFFER takes it; other change types are ignored.
        ChatRoomQueueChangeAttachment queueStatus = (ChatRoomQueueChangeAttachment) status.getAttachment();
        String key = queueStatus.getContent();
        String account = queueStatus.getKey();
        switch (queueStatus.getChatRoomQueueChangeType()) {
            // After a POLL the on-mic statistic is ended only if isOwnerOnMic is true. That branch
            // reads mCurrentRoomInfo without a null check.
            case POLL:
                downMicroQueue(account);
                if (AvRoomDataManager.get().isOwnerOnMic()) {
                    Map<String, String> map = new HashMap<>(2);
                    map.put("userUid", "" + AuthModel.get().getCurrentUid());
                    map.put("roomUid", "" + AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                    //结束个人上麦统计 EVENT_USER_ON_MIC
                    StatisticManager.Instance()
                            .onEventEnd(StatisticsProtocol.Event.EVENT_USER_ON_MIC, "用户在麦上", map);
                }
                break;
            case OFFER:
                // For an OFFER, the sender extension is expanded into a fresh map that goes to
                // upMicroQueue. The statistic starts only when isOwnerOnMic is false, the opposite
                // condition from the POLL branch.
                Map<String, String> extension = new HashMap<>();
                AppChatRoomExtensionHelper.setExtension(status.getChatRoomMessageExtension().getSenderExtension(),
                        extension);
                upMicroQueue(key, account, extension);
                if (!AvRoomDataManager.get().isOwnerOnMic()) {
                    //开始个人上麦统计 EVENT_USER_ON_MIC
                    StatisticManager.Instance()
                            .onEventStart(StatisticsProtocol.Event.EVENT_USER_ON_MIC, "用户在麦上");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送文本消息
     *
     * @param msg
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendTextMsg(long roomId, String msg) {
        // Null, empty and whitespace-only text are rejected before any message is built.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            return Single.error(
                    new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.message_null)));
        }

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(roomId), msg);
        // A local anti-spam hit posts an AntiSpamEvent on the default EventBus and fails with
        // AntiSpamHitException, so nothing is sent.
        if (AntiSpamUtil.checkLocalAntiSpam(message)) {
            EventBus.getDefault().post(new AntiSpamEvent());
            return Single.error(new AntiSpamHitException(
                    BasicConfig.INSTANCE.getString(R.string.send_text_check_no)));
        }
        return sendChatRoomMessageSingle(message, false);
    }

    /**
     * 发送房间提示消息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendChatRoomTipMsg(final long targetUid,
            final int subType) {
        // Fetches the target's user info, pairs it with the cached login user, and sends a tip
        // attachment (first 2 plus subType) to the current room. A missing room or either user
        // fails with a plain Exception.
        return com.dratavan.xchat_android_core.user.UserModel.get().getUserInfo(targetUid)
                .flatMap(new Function<UserInfo, Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage>>() {
            @Override
            public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> apply(UserInfo info) throws Exception {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                UserInfo myUserInfo = com.dratavan.xchat_android_core.user.UserModel.get().getCacheLoginUserInfo();

                if (roomInfo == null || info == null || myUserInfo == null) {
                    return Single.error(new Exception("roomInfo or userInfo or myUserInfo is null !"));
                }

                RoomTipAttachment attachment = new RoomTipAttachment(
                        2,
                        subType);
                RoomTipInfo tipInfo = new RoomTipInfo();
                tipInfo.setUid(myUserInfo.getUid());
                tipInfo.getData().setNick(myUserInfo.getNick());
                tipInfo.getData().setTargetNick(info.getNick());
                tipInfo.getData().setTargetUid(targetUid);
                attachment.setTipsInfo(tipInfo);

                ChatRoomMessage chatRoomMessage =
                        ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                                attachment);
                return sendChatRoomMessageSingle(chatRoomMessage, false);
            }
        });
    }

    /**
     * After sending, converts the original message object to the app entity. By then
     * sendChatRoomMessage has set its extensions, so the converted message carries them.
     */
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendChatRoomMessageSingle(final ChatRoomMessage chatRoomMessage,
            final boolean resend) {
        return sendChatRoomMessage(chatRoomMessage, resend)
                .flatMap(sentMessage -> Single.just(AppChatRoomMessage.convert(chatRoomMessage)));
    }

    /**
     * Always returns a new list; empty input gives an empty list, and otherwise each message is
     * converted in order.
     */
    public List<com.evveza.im.business.chatroom.entity.ChatRoomMessage> convertToMessageList(List<ChatRoomMessage> messages) {
        List<com.evveza.im.business.chatroom.entity.ChatRoomMessage> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(messages)) {
            return result;
        }

        for (ChatRoomMessage m : messages) {
            result.add(AppChatRoomMessage.convert(m));
        }
        return result;
    }

    /**
     * 发起邀请上麦
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendInviteMicroMsg(BaseInfo user,
            final int operateTo) {
        // Sends the queue message with subType 81; on success the message is added to the local
        // message list only while isQueuingMicro is true.
        return sendQueueMsg(user, operateTo, 81).doOnSuccess(chatRoomMessage -> {
            if (AvRoomDataManager.get().isQueuingMicro()) {
                addMessages(chatRoomMessage);
            }
        });
    }

    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendInviteMicRequestMsg(BaseInfo user,
            final int operateTo) {
        // Same queue message path with subType 84 and no local add.
        return sendQueueMsg(user, operateTo, 84);
    }

    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendInviteMicRejectMsg(BaseInfo user,
            final int operateTo) {
        // Same queue message path with subType 85 and no local add.
        return sendQueueMsg(user, operateTo, 85);
    }

    /**
     * 发送踢下麦消息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendKickMicroMsg(long uid,
            final String targetNick, long roomId) {
        // Builds the kick message (first 8, sub 82) before any check. No message is sent when the
        // target's seat carries a noble level that NobleUtil says cannot be kicked.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8,
                82);
        RoomQueueMsgData data = new RoomQueueMsgData();
        data.setUid(String.valueOf(uid));
        data.setHandleUid(AuthModel.get().getCurrentUid());
        data.setHandleNick(UserModel.get().getNick());
        data.setTargetNick(targetNick);
        attachment.setRoomQueueMsgData(data);
        ChatRoomMessage chatRoomMessage =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        int micPostion = AvRoomDataManager.get().getMicPosition(uid);
        // SparseArray.get returns null for a position with no entry, so a target not found on the
        // mic is messaged with no noble check.
        RoomQueueInfo info = AvRoomDataManager.get().mMicQueueMemberMap.get(micPostion);
        if (info == null) {
            return sendChatRoomMessageSingle(chatRoomMessage, false);
        }

        // The level is read from the seat's member as a String; its noble name fills the error
        // text when kicking is refused.
        String levelInfo = (String) NobleUtil.getResource("level", info.mChatRoomMember);
        String name = NobleUtil.getNobleName(levelInfo);
        if (!NobleUtil.canKickMicroOrNot(levelInfo)) {
            return Single.error(new Exception(
                    BasicConfig.INSTANCE.getString(R.string.ta_no_kick_out_mic,
                            name)));
        }

        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    /**
     * 发送更新礼物特效的信息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendUpdateGiftEffectMsg(long roomId) {
        // Room info message with first 20 and sub 201. It carries the current room info read at
        // call time.
        RoomInfoAttachment attachment = new RoomInfoAttachment(20, 201);
        attachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                attachment), false);
    }

    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendCustomMsg(long roomId, String content,
            CustomAttachment customAttachment) {
        ChatRoomMessage chatRoomMessage =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), customAttachment);
        // The content text is set on the message in addition to the custom attachment.
        chatRoomMessage.setContent(content);
        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    /**
     * 更新房间音质
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendUpdateAudioQualityMsg(long roomId) {
        // Same room info message with sub 202.
        RoomInfoAttachment attachment = new RoomInfoAttachment(20, 202);
        attachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                attachment), false);
    }

    /**
     * 发送关闭开屏大礼物的信息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendCloseOpenScreenMsg(long roomId,
            RoomInfo roomInfo) {
        // Sub 203, and this one carries the roomInfo argument instead of the current room.
        RoomInfoAttachment attachment = new RoomInfoAttachment(20, 203);
        attachment.roomInfo = roomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                attachment), false);
    }

    /**
     * 发送进入离开模式消息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendLeaveModeMessage(long roomId, String nick,
            int gender, String avatar) {
        // The local leave-mode event fires before the message is built. String.valueOf turns a
        // null nick into the text "null".
        sendLeaveModeEvent(nick, gender, avatar);
        LeaveModeAttachment chatRoomLeaveModeAttachment = new LeaveModeAttachment();
        chatRoomLeaveModeAttachment.nick = String.valueOf(nick);
        chatRoomLeaveModeAttachment.gender = gender;
        chatRoomLeaveModeAttachment.avatar = avatar;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                chatRoomLeaveModeAttachment), false);
    }

    /**
     * 拉黑的消息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendMarkBlackListMsg(final String roomId,
            final String targetId,
            final boolean mark,
            String nick) {
        // Blocklist notice (first 18, sub 182) naming the operator and the target. The mark flag
        // does not change the content.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18,
                182);
        RoomQueueMsgData data = new RoomQueueMsgData();
        data.setUid(String.valueOf(targetId));
        data.setHandleUid(AuthModel.get().getCurrentUid());
        data.setHandleNick(UserModel.get().getNick());
        data.setTargetNick(nick);
        attachment.setRoomQueueMsgData(data);
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                attachment), false);
    }

    @Override
    public Single<String> kickMemberFromRoomBySdk(long roomId, long account, Map<String, String> notifyExtension) {
        // Overload that passes 0 as the operator.
        return kickMemberFromRoomBySdk(roomId, account, 0L, notifyExtension);
    }

    /**
     * 踢出房间
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendKickMemberFromRoomMsg(long roomId,
            long account, String userNick) {
        // Room kick notice (first 18, sub 181) with the same RoomQueueMsgData fields as the
        // blocklist notice.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18,
                181);
        RoomQueueMsgData data = new RoomQueueMsgData();
        data.setUid(String.valueOf(account));
        data.setHandleUid(AuthModel.get().getCurrentUid());
        data.setHandleNick(UserModel.get().getNick());
        data.setTargetNick(userNick);
        attachment.setRoomQueueMsgData(data);
        ChatRoomMessage chatRoomMessage =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    /**
     * 发送贵族进入房间消息
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendNobleInRoomMsgBySdk(final NobleInfo nobleInfo,
            final String nick,
            final long uid) {
        // Sends the noble entry message (first 14, sub 141) to the current room and fails with
        // ErrorThrowable "50012" when there is none. The room is read at call time.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        return Single.<ChatRoomMessage>create(e -> {
            NobleAttachment nobleAttachment = new NobleAttachment(14, 141);
            nobleAttachment.uid = uid;
            nobleAttachment.nick = nick;
            nobleAttachment.nobleInfo = nobleInfo;
            ChatRoomMessage chatroommessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(
                    roomInfo.getRoomId()), nobleAttachment);
            e.onSuccess(chatroommessage);
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .filter(chatRoomMessage -> nobleInfo != null && !TextUtils.isEmpty(nick) && uid != 0).toSingle()
                .flatMap(chatRoomMessage -> sendChatRoomMessageSingle(chatRoomMessage, false));
    }

    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendNobleBarrageMsg(final String content) {
        return null;
    }

    /**
     * 发送图片消息
     *
     * @param imagePath
     */
    @Override
    public Single<com.evveza.im.business.chatroom.entity.ChatRoomMessage> sendImageMsg(long roomId, String imagePath,
            String displayName) {
        // The path must be non-blank and the file must exist; each failure has its own localized
        // ErrorThrowable.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(imagePath.trim())) {
            return Single.error(
                    new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.imagePath_null)));
        }

        File file = new File(imagePath);
        if (!file.exists()) {
            return Single.error(
                    new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.file_null)));
        }

        // The image message is built from the File and display name and goes through the same
        // extension-attaching send path as every other message here.
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createChatRoomImageMessage(String.valueOf(roomId),
                file, displayName), false);
    }

}

/*
 * Bridges the app's chat room contract onto the WJSDK chat room and message services. Outgoing
 * operations return RxJava Singles that either wrap an SDK callback or delegate to room, setting,
 * manager and super-admin models. Most outgoing room messages are custom attachments built with
 * ChatRoomMessageBuilder and funnelled through sendChatRoomMessageSingle. The register methods
 * turn SDK observer callbacks into Observables handled on the main thread, and incoming system IM
 * messages are routed by their attachment's first/second header pair into EventBus events. Many
 * methods read shared state from AvRoomDataManager, such as current room info, room id and mic
 * seats, so they expect the user to have entered a room.
 */
package com.dratavan.xchat_android_core.room.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.WJSDK;
import com.evveza.im.business.CallBack;
import com.evveza.im.business.ErrorResult;
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder;
import com.evveza.im.business.chatroom.ChatRoomService;
import com.evveza.im.business.chatroom.ChatRoomServiceObserver;
import com.evveza.im.business.chatroom.constant.FetchSortType;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberOption;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberWrapper;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData;
import com.evveza.im.business.message.MsgServiceObserve;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.constant.QueryDirection;
import com.evveza.im.business.message.constant.SessionType;
import com.evveza.im.business.message.entity.IMMessage;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagAllServiceAttachment;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.home.event.HomeRoomTabRankEntranceChangedEvent;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceHourRankAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceSignPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RankRichDayChangedAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGameTopNoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.attachment.AllServiceAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomBarrageAttachment;
import com.dratavan.xchat_android_core.room.bean.LeaveModeAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomBarrageInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.event.AllServiceGiftEvent;
import com.dratavan.xchat_android_core.room.event.AllServiceNotificationEvent;
import com.dratavan.xchat_android_core.room.event.ShowAllServiceRedPacketEvent;
import com.dratavan.xchat_android_core.room.exception.AntiSpamHitException;
import com.dratavan.xchat_android_core.room.model.ManagerModel;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment;
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo;
import com.dratavan.xchat_android_core.room.pk.event.PkBoxEvent;
import com.dratavan.xchat_android_core.room.util.BralaVanAntiSpamUtil;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.WJUserListModel;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.super_admin.attachment.SuperAdminOpAttachment;
import com.dratavan.xchat_android_core.super_admin.bean.SaOpInfo;
import com.dratavan.xchat_android_core.super_admin.model.SuperAdminModel;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.BaseInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat room manager backed by the WJSDK chat room services. The constructor sets the BralaVan room
 * model and user list model, and since it is private the only instance is
 * SingletonHolder.INSTANCE.
 */
public class BralaVanChatRoomManager extends ChatRoomManager {

    private final static String TAG = "BralaVanChatRoomManager";

    /**
     * Fills the inherited model and userListModel fields that methods such as downMicroPhoneBySdk
     * and markBlackListBySdk call through model. Because the constructor is private, instances can
     * only come from SingletonHolder.
     */
    private BralaVanChatRoomManager() {
        model = BralaVanRoomModel.getInstance();
        userListModel = WJUserListModel.getInstance();
    }

    /**
     * The JVM initializes this nested class on first access to INSTANCE. Java's
     * class-initialization rules therefore create the manager lazily and exactly once, even when
     * several threads touch it at the same moment.
     */
    public static class SingletonHolder {

        public static final BralaVanChatRoomManager INSTANCE = new BralaVanChatRoomManager();
    }

    /**
     * Synchronized on this manager, so queue-change notices reaching this method are handed to
     * RoomQueueHandler one at a time and never interleave.
     */
    @Override
    public synchronized void chatRoomQueueChangeNotice(ChatRoomMessage msg) {
        RoomQueueHandler.handleRoomQueueChange(msg);
    }

    /**
     * Fetches the single member for the parsed account and reports that member's isInBlackList
     * flag. If the SDK returns no member, the Single errors with the network-error string instead.
     */
    @Override
    public Single<Boolean> checkIsBlockBySdk(final String roomId, final String account) {
        List<Long> uids = new ArrayList<>();
        uids.add(NumberParseUtils.parseLong(account));
        return fetchRoomMembersByIds(uids)
                .flatMap(members -> Single.<Boolean>create(e -> {
                    // fetchRoomMembersByIds returns an empty list rather than null when the SDK
                    // gives no data, so this emptiness check is what separates the found and
                    // not-found cases.
                    if (!CollectionUtils.isEmpty(members)) {
                        e.onSuccess(members.get(0).isInBlackList());
                    } else {
                        e.onError(new Exception(BasicConfig.INSTANCE.getString(R.string.netword_error)));
                    }
                }));
    }

    /**
     * Fetches members by id and then scans the result for a member whose user id equals the
     * target. An empty result, or a result with no matching id, ends in an error carrying the
     * ta_no_in_room string.
     */
    @Override
    public Single<ChatRoomMember> checkMemberInRoomById(long isTargetUid) {
        List<Long> uids = new ArrayList<>();
        uids.add(isTargetUid);
        return fetchRoomMembersByIds(uids)
                .flatMap(members -> {
                    if (!CollectionUtils.isEmpty(members)) {
                        for (ChatRoomMember member : members) {
                            if (Objects.equals(member.getUserId(), isTargetUid)) {
                                return Single.just(member);
                            }
                        }
                    }
                    return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.ta_no_in_room)));
                });
    }


    /**
     * The leave-mode calls are keyed by AvRoomDataManager's room uid, not by the chat room id that
     * the messaging methods use.
     */
    @Override
    public Single<String> closeLeaveMode() {
        return RoomSettingModel.getInstance().leaveModeClose(AvRoomDataManager.get().getRoomUid());
    }


    @Override
    public Single<String> downMicroPhoneBySdk(final int micPosition) {
        return model.downMicroPhone(micPosition);
    }


    /**
     * Validation happens inside create, so a missing current room or a null or empty id list
     * becomes an IllegalArgumentException delivered as a Single error rather than thrown. The SDK
     * request runs on a computation thread, and the result is observed on the main thread.
     */
    @Override
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(final List<Long> accounts) {
        return Single.<List<ChatRoomMember>>create(e -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null || CollectionUtils.isEmpty(accounts)) {
                e.onError(new IllegalArgumentException(BasicConfig.INSTANCE.getString(R.string.roominfo_null_or_account_null)));
                return;
            }
            WJSDK.getService(ChatRoomService.class).fetchRoomMembersByIds(roomInfo.getRoomId(), accounts, FetchSortType.DESC, new CallBack<List<ChatRoomMemberWrapper>, ErrorResult>() {
                @Override
                public void onFail(ErrorResult errorResult) {
                    // SDK failures are wrapped in FailReasonException, which keeps both the SDK
                    // message and the error code for callers.
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }

                @Override
                public void onSuccess(List<ChatRoomMemberWrapper> data) {
                    List<ChatRoomMember> memberList = new ArrayList<>();
                    // A null SDK list is treated as no members. Each wrapper is unwrapped, so the
                    // output keeps the SDK's DESC order and has the same length as the input list.
                    if (data != null) {
                        for (ChatRoomMemberWrapper wrapper : data) {
                            memberList.add(wrapper.getChatRoomMember());
                        }
                    }
                    e.onSuccess(memberList);
                }
            });
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Without current room info the Single errors with ErrorThrowable "50012", the same code used
     * by the other send methods below.
     */
    @Override
    public Single<String> handleChatRoomReconnect(long currentUid, RoomQueueInfo myRoomQueueInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        // Re-queries the mic info for the current room, waits one second after the query succeeds,
        // and then emits the constant "success". An error from the query reaches the caller
        // without any delay.
        return ChatRoomManager.getModel()
                .queryRoomMicInfo(roomInfo.getRoomId())
                .delay(1L, TimeUnit.SECONDS)
                .flatMap(roomQueueInfos -> Single.just("success"));
    }

    /**
     * Delegates to the four-argument kickMemberFromRoomBySdk overload at the end of this class.
     */
    @Override
    public Single<String> kickMemberFromRoomBySdk(long roomId, long isTargetUid, Map<String, String> params) {
        return kickMemberFromRoomBySdk(roomId,isTargetUid,0,params);
    }

    @Override
    public Single<ChatRoomMessage> kickMicroPhoneBySdk(final long uid, final String nick, final long roomId) {
        // The seat is looked up before any kick happens, so it is the target's position while they
        // still occupy it.
        final int micPosition = AvRoomDataManager.get().getMicPosition(uid);
        // 超级管理员踢人
        if (SuperAdminUtil.isSuperAdmin()) {
            SuperAdminModel.get().roomOperate(4, uid)
                    .subscribe();
        }
        // The kick message is sent only after kickDownMicroPhone succeeds. Super admins send the
        // SuperAdminOpAttachment variant, and everyone else sends the regular queue message.
        return ChatRoomManager.getModel().kickDownMicroPhone(micPosition)
                .flatMap(s -> {
                    if (SuperAdminUtil.isSuperAdmin()) {
                        return sendKickMicroMsgBySuperAdmin(uid, nick, roomId);
                    }
                    return sendKickMicroMsg(uid, nick, roomId);
                });
    }

    @Override
    public Single<String> markBlackListBySdk(final String roomId, final String account, final boolean isMark) {
        // 超级管理员拉入排除房间黑名单
        if (SuperAdminUtil.isSuperAdmin()) {
            // Long.parseLong throws NumberFormatException right here, before any Single is
            // returned, if account is not numeric. The model call below uses NumberParseUtils
            // instead.
            SuperAdminModel.get().roomOperate(isMark ? 6 : 11, Long.parseLong(account))
                    .subscribe();
        }
        // The block flag is 1 when marking and 0 when unmarking. Whatever roomBlockUser returns is
        // replaced by the mark_black_success string, including on an unmark.
        return model
                .roomBlockUser(NumberParseUtils.parseLong(roomId), NumberParseUtils.parseLong(account), isMark ? 1 : 0)
                .flatMap(result -> Single.just(BasicConfig.INSTANCE.getString(R.string.mark_black_success)));
    }

    @Override
    public Single<ChatRoomMember> markBlackListBySdkSingle(String roomId, String account, boolean isMark) {
        return model.markMemberBlack(account, isMark);
    }

    @Override
    public void markManagerListBySdk(final String roomId, final String account, final boolean isMark) {
        // Fire-and-forget: the caller gets no success or failure signal from marking a manager.
        ManagerModel.get().markManager(roomId, account, isMark).subscribe();
    }

    @Override
    public Single<String> openLeaveMode() {
        return RoomSettingModel.getInstance().leaveModeOpen(AvRoomDataManager.get().getRoomUid());
    }

    /**
     * Requests up to msgNum older messages, filtered to text messages only, in the QUERY_OLD
     * direction, with 0L passed as the anchor argument. No scheduler is set, so the SDK call runs
     * on the subscribing thread and the result arrives on whatever thread the SDK callback uses.
     */
    @Override
    public Single<List<ChatRoomMessage>> pullChatRoomHistoryMessage(final int msgNum) {
        return Single.create(e -> {
            ChatRoomService chatRoomService = WJSDK.getService(ChatRoomService.class);
            // A missing service is reported as a Single error rather than a NullPointerException.
            if (chatRoomService == null) {
                e.onError(new ErrorThrowable("Chat room service is null"));
                return;
            }
            chatRoomService.pullMessageHistoryExType(AvRoomDataManager.get().getRoomId(), 0L, msgNum, QueryDirection.QUERY_OLD, ObjectListHelper.asList(MsgTypeEnum.text), new CallBack<List<ChatRoomMessage>, ErrorResult>() {
                @Override
                public void onFail(ErrorResult errorResult) {
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }

                @Override
                public void onSuccess(List<ChatRoomMessage> data) {
                    e.onSuccess(data);
                }
            });
        });
    }

    @Override
    public void pkCloseUpdateSelfMicInfo() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void registerHasInRoomIds() {
        // The SDK reports the room ids it still considers joined. The app-side room id from
        // AvRoomDataManager decides whether those rooms are leftovers.
        WJSDK.getService(ChatRoomServiceObserver.class).observeHasInRoomIds(roomIds -> {
            AbsNimLog.e("observeHasInRoomIds ids: " + roomIds.toString());
            // 已不在任何房间时退出 SDK 中残留的聊天室
            if (0L == AvRoomDataManager.get().getRoomId()) {
                // A null callback is passed, so the outcome of the exit is not observed.
                WJSDK.getService(ChatRoomService.class).exitChatRoom(roomIds, null);
            }
        }, true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void registerInComingRoomMessage() {
        // Registering the observer inside create ties it to subscription time. subscribeOn(io)
        // performs that registration on an io thread, while observeOn(mainThread) delivers every
        // message to dealChatMessage on the UI thread. The emitter never completes, and the
        // discarded Disposable keeps both streams alive; the CheckResult lint warning is
        // suppressed for that reason.
        Observable.<ChatRoomMessage>create(e -> {
            WJSDK.getService(ChatRoomServiceObserver.class).observeReceiveMessage(e::onNext, true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::dealChatMessage,
                        error -> {
                            // A stream error is shown to the user as a toast of its message. After
                            // onError the stream stops, so no further messages would arrive.
                            ToastHelper.showToast(AppContextHolder.getContext(), error.getMessage());
                            error.printStackTrace();
                        }
                );

        // A second, independent stream for non-chat-room IM messages, routed to dealIMMessage on
        // the main thread.
        Observable.<IMMessage>create(e -> {
            WJSDK.getService(MsgServiceObserve.class).observeReceiveMessage(e::onNext, true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        message -> dealIMMessage(message),
                        error -> {
                            ToastHelper.showToast(AppContextHolder.getContext(), error.getMessage());
                            error.printStackTrace();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    protected void registerKickOutEvent() {
        // Kick-out events have no subscribeOn, so registration happens on the thread that called
        // this method. Handling is moved to the main thread.
        Observable.<ChatRoomKickOutEvent>create(e -> {
            WJSDK.getService(ChatRoomServiceObserver.class).observeKickOutEvent(e::onNext, true);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleKickOutEvent);
    }


    /**
     * Handles only SYSTEM-session messages that carry an attachment. It switches on the
     * attachment's first header value and then tests the second value. Each branch casts to the
     * attachment class that the header pair is expected to produce, and only the red-bag branch
     * checks the class before casting.
     */
    private void dealIMMessage(IMMessage message) {
        if (message.getSessionType() != SessionType.SYSTEM) {
            return;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return;
        }

        if (attachment instanceof CustomAttachment) {
            CustomAttachment customAttachment = (CustomAttachment) attachment;
            int first = customAttachment.getFirst();
            int second = customAttachment.getSecond();

            switch (first) {
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_RANK:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_RANK_RICH_DAY_TOP_CHANGED) {
                        //排行榜排名和位置变化
                        RankRichDayChangedAttachment rankRichDayChangedAttachment = (RankRichDayChangedAttachment) attachment;
                        EventBus.getDefault().post(new HomeRoomTabRankEntranceChangedEvent(rankRichDayChangedAttachment.getUserInfo()));
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_ALL_SERVICE: {
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ALL_SERVICE_NOTIFICATION) {
                        // The event is built and posted only when something is subscribed to
                        // AllServiceNotificationEvent. With no subscriber, the notification is
                        // dropped.
                        if (EventBus.getDefault().hasSubscriberForEvent(AllServiceNotificationEvent.class)) {
                            AllServiceAttachment allServiceAttachment = (AllServiceAttachment) attachment;
                            EventBus.getDefault().post(new AllServiceNotificationEvent().setAllServiceInfo(allServiceAttachment.getAllServiceInfo()));
                        }
                    }
                }
                break;

                case CustomAttachment.CUSTOM_MSG_RED_BAG: {

                    if (second == CustomAttachment.CUSTOM_MSG_SUB_RED_BAG_FULL_SERVICE) {
                        //全服红包
                        if (!(attachment instanceof RoomRedBagAllServiceAttachment)) {
                            // Returning here has the same effect as break, because nothing follows
                            // the switch.
                            return;
                        }
                        final RoomRedBagAllServiceAttachment redPacketFullServiceAttachment = (RoomRedBagAllServiceAttachment) attachment;
                        EventBus.getDefault().post(new ShowAllServiceRedPacketEvent(redPacketFullServiceAttachment.info));
                    }
                }
                break;

                case CustomAttachment.CUSTOM_MSG_ROOM_PK: {
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_SECRET_PACKAGE) {
                        //宝箱开启状态改变
                        PkBoxInfo pkBoxInfo = ((RoomPkAttachment) customAttachment).getPkBoxInfo();
                        // A notice without box info is ignored, so subscribers never receive a
                        // PkBoxEvent with null data.
                        if (pkBoxInfo != null) {
                            EventBus.getDefault().post(new PkBoxEvent().setData(pkBoxInfo));
                        }
                    }
                }
                break;


                // 全服礼物
                case CustomAttachment.CUSTOM_MSG_ALL_SERVICE_GIFT:
                    // These are independent if checks on second, so one message triggers at most
                    // the branch whose subtype it matches. Several subtypes are turned into the
                    // same AllServiceGiftEvent.
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ALL_SERVICE_GIFT) {
                        AllServiceGiftAttachment allServiceGiftAttachment = (AllServiceGiftAttachment) attachment;
                        EventBus.getDefault().post(new AllServiceGiftEvent(allServiceGiftAttachment.getAllServiceGiftInfo()));
                    }
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ALL_SERVICE_LUCKY_GIFT) {
                        AllServiceLuckyGiftAttachment allServiceLuckyGiftAttachment = (AllServiceLuckyGiftAttachment) attachment;
                        EventBus.getDefault().post(new AllServiceGiftEvent(allServiceLuckyGiftAttachment.getAllServiceGiftInfo()));
                        // Besides the event, a lucky-gift notice is injected into the local room
                        // message list as a custom message addressed to the current room id.
                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(AvRoomDataManager.get().getRoomId(), allServiceLuckyGiftAttachment);
                        addMessages(chatRoomMessage);
                    }
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ALL_SERVICE_SIGN_PRIZE) {
                        AllServiceSignPrizeAttachment allServiceSignPrizeAttachment = (AllServiceSignPrizeAttachment) attachment;
                        EventBus.getDefault().post(new AllServiceGiftEvent(allServiceSignPrizeAttachment.getAllServiceGiftInfo()));
                    }
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_ALL_SERVICE_TIME_RANK) {
                        AllServiceHourRankAttachment allServiceHourRankAttachment = (AllServiceHourRankAttachment) attachment;
                        EventBus.getDefault().post(new AllServiceGiftEvent(allServiceHourRankAttachment.getInfo()));
                    }
                    // The room-game-top subtype is recognised under the all-service gift header.
                    // It is added locally only, through ChatRoomManager.getInstance() rather than
                    // this.
                    if (second == CustomAttachment.CUSTOM_MSG_ROOM_GAME_TOP) {
                        RoomGameTopNoticeAttachment roomGameTopNoticeAttachment = (RoomGameTopNoticeAttachment) attachment;
                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(AvRoomDataManager.get().getRoomId(), roomGameTopNoticeAttachment);
                        ChatRoomManager.getInstance().addMessages(chatRoomMessage);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void registerMessageFilter() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void registerOnlineStatusChange() {
        // Online-status changes go to the inherited dealChatRoomOnlineStatus on the main thread.
        Observable.<ChatRoomStatusChangeData>create(emitter -> {
            WJSDK.getService(ChatRoomServiceObserver.class).observeOnlineStatus(emitter::onNext, true);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dealChatRoomOnlineStatus);
    }

    @Override
    protected void registerServerMessage() {
    }

    /**
     * Every send path here ends in this method. A null message throws IllegalArgumentException at
     * call time, before any Single exists, rather than as a Single error. The send runs on io, and
     * the result is observed on the main thread.
     */
    public Single<ChatRoomMessage> sendChatRoomMessageSingle(final ChatRoomMessage message, final boolean resend) {
        if (message == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        return Single.<ChatRoomMessage>create(e -> {
            WJSDK.getService(ChatRoomService.class).sendMessage(message, new CallBack<Void, ErrorResult>() {
                @Override
                public void onFail(ErrorResult errorResult) {
                    // This one SDK error code is handled like a success. The message gets the same
                    // local userInfo stamp and is emitted to the caller instead of failing.
                    if (errorResult.getErrorCode() == 100099994) {
                        Map<String, String> map = new HashMap<>();
                        // This path serializes the login user with fastjson, while the success
                        // path below uses Gson. Both paths write under the same "userInfo" key.
                        map.put("userInfo", JSON.toJSONString(UserModel.get().getCacheLoginUserInfo()));
                        message.setLocalExt(map);

                        e.onSuccess(message);
                    } else {
                        e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                    }
                }

                @Override
                public void onSuccess(Void data) {
                    // The local extension is replaced with a new map holding only "userInfo". Any
                    // local extension set on the message earlier is overwritten.
                    Map<String, String> map = new HashMap<>();
                    map.put("userInfo", new Gson().toJson(UserModel.get().getCacheLoginUserInfo()));
                    message.setLocalExt(map);
                    e.onSuccess(message);
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ChatRoomMessage> sendChatRoomTipMsg(long to, final int opType) {
        // Looks up the target's user info first. The tip is then built from the current room, the
        // target and the cached login user. If any of those three is null, the Single errors
        // without sending anything.
        return UserModel.get().getUserInfo(to)
                .flatMap(targetInfo -> {

                    RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    UserInfo myUserInfo = UserModel.get().getCacheLoginUserInfo();
                    if (roomInfo == null || targetInfo == null || myUserInfo == null) {
                        return Single.error(new Exception("roomInfo or userInfo or myUserInfo is null !"));
                    }

                    // The tip attachment uses 2 as its first value and passes opType through as
                    // the second, so callers choose the tip kind.
                    RoomTipAttachment tipAttachment = new RoomTipAttachment(2, opType);
                    RoomTipInfo tipInfo = new RoomTipInfo();
                    tipInfo.setUid(myUserInfo.getUid());
                    tipInfo.getData().setNick(myUserInfo.getNick());
                    tipInfo.getData().setTargetNick(targetInfo.getNick());
                    tipInfo.getData().setTargetUid(to);
                    tipAttachment.setTipsInfo(tipInfo);

                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(roomInfo.getRoomId(), tipAttachment);
                    return sendChatRoomMessageSingle(chatRoomMessage, false);
                });
    }

    @Override
    public Single<ChatRoomMessage> sendCloseOpenScreenMsg(long roomId, RoomInfo roomInfo) {
        // Sent to the given roomId. The roomInfo argument travels inside the attachment, so it can
        // differ from AvRoomDataManager's current room.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 203);
        roomInfoAttachment.roomInfo = roomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createCustomMessage(roomId, roomInfoAttachment), false);
    }

    @Override
    public Single<ChatRoomMessage> sendCustomMsg(final long roomId, String content, final CustomAttachment attachment) {
        final ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(roomId, attachment);
        // Unlike the other custom sends, this one also sets the message text to content.
        chatRoomMessage.setText(content);
        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    @Override
    public Single<ChatRoomMessage> sendImageMsg(final long roomId, final String imagePath, final String displayName) {
        // Rejects null, empty and whitespace-only paths; for example, "  " trims to empty. A path
        // that does not exist on disk is rejected next.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(imagePath.trim())) {
            return Single.error(new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.imagePath_null)));
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return Single.error(new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.file_null)));
        }

        return sendChatRoomMessageSingle(null, false);
    }

    @Override
    public Single<ChatRoomMessage> sendInviteMicRejectMsg(BaseInfo userInfo, int micPosition) {
        // Thin wrappers over sendQueueMsg. They differ only in the second-type value passed
        // through.
        return sendQueueMsg(userInfo, micPosition, 85);
    }

    @Override
    public Single<ChatRoomMessage> sendInviteMicRequestMsg(BaseInfo userInfo, int micPosition) {
        return sendQueueMsg(userInfo, micPosition, 84);
    }

    @Override
    public Single<ChatRoomMessage> sendInviteMicroMsg(BaseInfo userInfo, int micPosition) {
        // After a successful send, the message is also added to the local list, but only while
        // AvRoomDataManager reports that this user is queuing for a mic.
        return sendQueueMsg(userInfo, micPosition, 81).doOnSuccess(message -> {
            if (AvRoomDataManager.get().isQueuingMicro()) {
                addMessages(message);
            }
        });
    }


    @Override
    public Single<ChatRoomMessage> sendKickMemberFromRoomMsg(long roomId, final long uid, final String targetNick) {
        // The kicked member's uid is sent as a string. The handler is the current auth uid with
        // the user's nick from UserModel.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18,
                181);
        RoomQueueMsgData roomQueueMsgData = new RoomQueueMsgData();
        roomQueueMsgData.setUid(String.valueOf(uid));
        roomQueueMsgData.setHandleUid(AuthModel.get().getCurrentUid());
        roomQueueMsgData.setHandleNick(UserModel.get().getNick());
        roomQueueMsgData.setTargetNick(targetNick);
        attachment.setRoomQueueMsgData(roomQueueMsgData);
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createCustomMessage(roomId, attachment), false);
    }

    @Override
    public Single<ChatRoomMessage> sendKickMicroMsg(long uid, final String targetNick, long roomId) {
        // Unlike the member-kick message, the handler nick here comes from the cached login user
        // info.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8,
                82);
        RoomQueueMsgData roomQueueMsgData = new RoomQueueMsgData();
        roomQueueMsgData.setUid(String.valueOf(uid));
        roomQueueMsgData.setHandleUid(AuthModel.get().getCurrentUid());
        roomQueueMsgData.setHandleNick(UserModel.get().getCacheLoginUserInfo().getNick());
        roomQueueMsgData.setTargetNick(targetNick);
        attachment.setRoomQueueMsgData(roomQueueMsgData);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(roomId, attachment);

        // The noble check only runs when the target occupies a mic seat. If there is no queue
        // entry for that seat, the message is sent without a check.
        int pos = AvRoomDataManager.get().getMicPosition(uid);
        RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(pos);
        if (queueInfo != null) {
            String level = (String) NobleUtil.getResource("level",queueInfo.mChatRoomMember);
            String targetNobleName = NobleUtil.getNobleName(level);
            // When the target's noble level cannot be kicked, the Single errors with a message
            // naming that noble, and the already-built message is never sent.
            if (!NobleUtil.canKickMicroOrNot(level)) {
                return Single.error(new Exception(BasicConfig.INSTANCE.getString(R.string.ta_no_kick_out_mic, targetNobleName)));
            }
        }
        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    public Single<ChatRoomMessage> sendKickMicroMsgBySuperAdmin(long uid, final String targetNick, long roomId) {
        // The super-admin variant records target and handler in a SuperAdminOpAttachment. It sends
        // through the inherited single-argument sendCustomMsg rather than the roomId overload.
        SuperAdminOpAttachment attachment = new SuperAdminOpAttachment(50, 505);
        SaOpInfo opInfo = new SaOpInfo();
        opInfo.setTargetNick(targetNick);
        opInfo.setTargetUid(String.valueOf(uid));
        opInfo.setHandleUid(String.valueOf(AuthModel.get().getCurrentUid()));
        opInfo.setHandleNick(UserModel.get().getNick());
        attachment.setInfo(opInfo);

        return sendCustomMsg(attachment);
    }

    @Override
    public Single<ChatRoomMessage> sendLeaveModeMessage(long roomId, String nick, int gender, String avatar) {
        // The local leave-mode event is posted before the send is even subscribed, so it fires
        // even if the send later fails.
        sendLeaveModeEvent(nick, gender, avatar);
        LeaveModeAttachment attachment = new LeaveModeAttachment();
        // String.valueOf turns a null nick into the text "null" rather than leaving the field
        // null.
        attachment.nick = String.valueOf(nick);
        attachment.gender = gender;
        attachment.avatar = avatar;
        ChatRoomMessage leaveMsg = ChatRoomMessageBuilder.createCustomMessage(roomId, attachment);
        return sendChatRoomMessageSingle(leaveMsg, false);
    }

    @Override
    public Single<ChatRoomMessage> sendMarkBlackListMsg(final String roomId, final String account, boolean isMark, final String targetNick) {
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18,
                182);
        RoomQueueMsgData roomQueueMsgData = new RoomQueueMsgData();
        roomQueueMsgData.setUid(String.valueOf(account));
        roomQueueMsgData.setHandleUid(AuthModel.get().getCurrentUid());
        roomQueueMsgData.setHandleNick(UserModel.get().getNick());
        roomQueueMsgData.setTargetNick(targetNick);
        attachment.setRoomQueueMsgData(roomQueueMsgData);
        // roomId arrives as a string and is parsed with NumberParseUtils before the message is
        // addressed.
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createCustomMessage(NumberParseUtils.parseLong(roomId), attachment), false);
    }

    @Override
    public Single<ChatRoomMessage> sendNobleBarrageMsg(String barrageContent) {
        // This method checks getCurrentRoom(), where the other methods read mCurrentRoomInfo
        // directly. The barrage itself goes out through the inherited single-argument
        // sendCustomMsg.
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        RoomBarrageAttachment barrageAttachment = new RoomBarrageAttachment();
        RoomBarrageInfo barrageInfo = new RoomBarrageInfo();
        barrageInfo.setText(barrageContent);
        barrageAttachment.setInfo(barrageInfo);
        return sendCustomMsg(barrageAttachment);
    }

    @Override
    public Single<ChatRoomMessage> sendNobleInRoomMsgBySdk(final NobleInfo nobleInfo, final String nick, final long uid) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        // The message is built on io before the filter runs. The filter then drops it when
        // nobleInfo is null, nick is empty or uid is 0. In RxJava 3, toSingle() on the resulting
        // empty Maybe signals NoSuchElementException, so those inputs end in an error rather than
        // a silent no-op.
        return Single.<ChatRoomMessage>create(e -> {
            NobleAttachment nobleAttachment = new NobleAttachment(14, 141);
            nobleAttachment.uid = uid;
            nobleAttachment.nick = nick;
            nobleAttachment.nobleInfo = nobleInfo;
            final ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(roomInfo.getRoomId(), nobleAttachment);
            e.onSuccess(chatRoomMessage);
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(chatRoomMessage -> {
                    if (nobleInfo == null || TextUtils.isEmpty(nick) || uid == 0) {
                        return false;
                    }
                    return true;
                })
                .toSingle()
                .flatMap(chatRoomMessage -> sendChatRoomMessageSingle(chatRoomMessage, false));
    }

    @Override
    protected Single<ChatRoomMessage> sendQueueMsg(BaseInfo userInfo, int micPosition, int type) {
        // Shared builder for the mic queue messages. The first value is 8, the given type becomes
        // the second value, and the message records the mic position and the target's group type.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        // userInfo must be non-null. Its uid is read here, synchronously, before the Single is
        // created.
        final long uid = userInfo.getUid();

        return Single.<ChatRoomMessage>create(e -> {
            RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8,
                    type);
            RoomQueueMsgData roomQueueMsgData = new RoomQueueMsgData();
            roomQueueMsgData.setUid(String.valueOf(uid));
            roomQueueMsgData.setHandleUid(AuthModel.get().getCurrentUid());
            roomQueueMsgData.setHandleNick(UserModel.get().getNick());
            roomQueueMsgData.setTargetNick(userInfo.getNick());
            roomQueueMsgData.setMicPosition(micPosition);
            roomQueueMsgData.setGroupType(userInfo.getGroupType());
            attachment.setRoomQueueMsgData(roomQueueMsgData);
            e.onSuccess(ChatRoomMessageBuilder.createCustomMessage(roomInfo.getRoomId(), attachment));
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(message -> sendChatRoomMessageSingle(message, false));
    }

    @Override
    public Single<ChatRoomMessage> sendTextMsg(long roomId, final String content) {
        // 先检测内容
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return Single.error(new ErrorThrowable(BasicConfig.INSTANCE.getString(R.string.message_null)));
        }
        final ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTextMessage(roomId, content);

        // 本地反垃圾检测
        if (BralaVanAntiSpamUtil.checkLocalAntiSpam(chatRoomMessage)) {
            // A local anti-spam hit posts AntiSpamEvent for listeners and returns
            // AntiSpamHitException, and the message is never handed to the SDK.
            EventBus.getDefault().post(new AntiSpamEvent());
            return Single.error(new AntiSpamHitException(BasicConfig.INSTANCE.getString(R.string.send_text_check_no)));
        }
        return sendChatRoomMessageSingle(chatRoomMessage, false);
    }

    @Override
    public Single<ChatRoomMessage> sendUpdateAudioQualityMsg(long roomId) {
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 202);
        // Both room-setting notices attach whatever mCurrentRoomInfo holds at call time, but send
        // to the roomId argument.
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createCustomMessage(roomId, roomInfoAttachment), false);
    }

    @Override
    public Single<ChatRoomMessage> sendUpdateGiftEffectMsg(long roomId) {
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 201);
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return sendChatRoomMessageSingle(ChatRoomMessageBuilder.createCustomMessage(roomId, roomInfoAttachment), false);
    }

    @Override
    public void updateMyRoomRole() {
    }

    /**
     * Builds a member option from the room and operator ids and attaches params as the notify
     * extension. The kick runs on the subscribing thread. On success it emits the
     * mark_black_success string, and SDK failures become FailReasonException with the SDK message
     * and code.
     */
    @Override
    public Single<String> kickMemberFromRoomBySdk(long roomId, long operatorUid, long targetUid, Map<String, String> params) {
        ChatRoomMemberOption option = new ChatRoomMemberOption(roomId, operatorUid);
        option.setNotifyExt(params);
        return Single.create(e -> {
            WJSDK.getService(ChatRoomService.class).kickMember(option, targetUid, new CallBack<Void, ErrorResult>() {
                @Override
                public void onFail(ErrorResult errorResult) {
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }

                @Override
                public void onSuccess(Void data) {
                    e.onSuccess(BasicConfig.INSTANCE.getString(R.string.mark_black_success));
                }
            });
        });
    }
}

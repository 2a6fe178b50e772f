/*
 * Wraps the chat-room SDK's ChatRoomService for the app's room layer. Most SDK callback calls
 * become an RxJava Single or Observable that emits on success and errors with a
 * FailReasonException, or a plain Throwable on the mic-up paths. Entering a room chains
 * enterChatRoom and then the mic queue fetch. That fetch stores the room parsed from the SDK
 * extension as AvRoomDataManager's current room and rebuilds its shared mic map, which is handed
 * back to the caller. AvRoomDataManager is the shared state: current room, member caches, mic map
 * and owner seat. initMicQueue rewrites that state on entry and on every RoomQueueEvent from
 * EventBus, and exitRoom runs its steps in a fixed order.
 */
package com.dratavan.xchat_android_core.room.bralavan_chatroom;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evveza.im.WJSDK;
import com.evveza.im.business.CallBack;
import com.evveza.im.business.ErrorResult;
import com.evveza.im.business.chatroom.ChatRoomService;
import com.evveza.im.business.chatroom.constant.ChatRoomMemberType;
import com.evveza.im.business.chatroom.constant.FetchSortType;
import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberOption;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberWrapper;
import com.evveza.im.business.chatroom.entity.EnterChatRoomData;
import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;
import com.evveza.im.business.chatroom.entity.MicroInfo;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.kick.KickModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppMemberType;
import com.dratavan.xchat_android_core.room.bean.Entry;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager;
import com.dratavan.xchat_android_core.room.event.RoomQueueEvent;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.ManagerModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.model.SuperAdminModel;
import com.dratavan.xchat_android_core.super_admin.util.SaAttachmentFactory;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import json.JsonParser2;

import logging.LogUtil2;

import logging.Logger;

import network.ServiceFactory;

/**
 * Process-wide singleton reached through getInstance. Because the constructor registers it with
 * EventBus, this one instance receives every RoomQueueEvent for as long as the process lives.
 */
public class BralaVanRoomModel extends RoomBaseModel implements IBralaVanRoomModel {
    private static final String TAG = "BralaVanRoomModel";
    /**
     * Action codes that markBlackList passes to roomBlockUser: 1 adds the user to the block list
     * and 0 removes them.
     */
    public static final int ACTION_UN_BLOCK_USER = 0;
    public static final int ACTION_BLOCK_USER = 1;

    //============================ API ========================================================
    public interface Api {

    }

    private Api bralaVanApi;

    protected BralaVanRoomModel() {
        // Registering here makes initMicQueue(RoomQueueEvent) run on the main thread for each
        // posted RoomQueueEvent, including the one that queryRoomMicInfo posts.
        EventBus.getDefault().register(this);
        bralaVanApi = ServiceFactory.create(Api.class);
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM initializes SingletonHolder only on the first getInstance call, so
         * INSTANCE is built lazily and exactly once, without explicit locking.
         */
        private static final BralaVanRoomModel INSTANCE = new BralaVanRoomModel();

        static BralaVanRoomModel instance() {
            return INSTANCE;
        }
    }

    public static BralaVanRoomModel getInstance() {
        return BralaVanRoomModel.SingletonHolder.instance();
    }

    /**
     * Builds the SDK entry request from the room id and entry token, then fetches the mic queue
     * once entry succeeds. The Single.create body runs again on each subscription, so retry(i)
     * sends a fresh enterChatRoom request on each failure. For example, i = 2 allows at most three
     * attempts before the last FailReasonException reaches the subscriber. The emitted value is
     * AvRoomDataManager's shared mMicQueueMemberMap itself.
     */
    @Override
    public Single<SparseArray<RoomQueueInfo>> enterRoom(RoomInfo roomInfo, int i) {
        EnterChatRoomData enterChatRoomData = EnterChatRoomData.create(roomInfo.getRoomId(), roomInfo.getIntoRoomToken());
        return Single.<EnterChatRoomResultData>create(e -> {
            Logger.log("BralaVanRoomModel", "enterChatRoomData: " + enterChatRoomData);
            long time = System.currentTimeMillis();
            // A one-element array because the anonymous callback can only capture effectively
            // final locals. It holds the success timestamp, which is used only for the
            // elapsed-time log.
            long[] tempTime = new long[1];
            Logger.log("BralaVanRoomModel", "enterRoom: start internal");
            WJSDK.getService(ChatRoomService.class).enterChatRoom(enterChatRoomData, new CallBack<EnterChatRoomResultData, ErrorResult>() {
                @Override
                public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                    Logger.log("BralaVanRoomModel", "onSuccess() called with: enterChatRoomResultData = [" + enterChatRoomResultData + "]");
                    tempTime[0] = System.currentTimeMillis();
                    Logger.log("BralaVanRoomModel", "enterRoom: onSuccess: callback : " + (tempTime[0] - time));
                    e.onSuccess(enterChatRoomResultData);
                }

                @Override
                public void onFail(ErrorResult errorResult) {
                    Map<String, String> params = new HashMap<>();
                    params.put("state", "4");
                    params.put("BralaVanState", String.valueOf(errorResult.getErrorCode()));
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_party_join_failed, "进入房间失败");
                    Logger.log("BralaVanRoomModel", "enterRoom onFail: " + errorResult);
                    // The SDK failure becomes a FailReasonException carrying the SDK message and
                    // code. retry(i) sees this error, and subscribers receive it after the last
                    // attempt.
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }
            });
        }).retry(i)
                .flatMap(data -> querySdkRoomMicroInfoList(data))
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Runs after a successful entry. It turns the SDK room's extension into a RoomInfo, makes that
     * the current room while keeping any earlier game info, then asks the SDK for the mic queue
     * and rebuilds the shared mic map from the reply. It errors at once when the entry result
     * carries no room info.
     */
    private Single<SparseArray<RoomQueueInfo>> querySdkRoomMicroInfoList(EnterChatRoomResultData enterChatRoomResultData) {
        ChatRoomInfo chatRoomInfo = enterChatRoomResultData.getChatRoomInfo();
        if (chatRoomInfo == null) {
            return Single.error(new Throwable("chatRoomInfo is null"));
        }
        long roomId = chatRoomInfo.getRoomId();
        // The extension is serialized to JSON and parsed back so its fields land on a RoomInfo.
        // The result may be null, and every later use checks for that.
        RoomInfo roomInfo = JsonParser2.fromJson(JsonParser2.toJson(AppChatRoomExtensionHelper.getExtension(chatRoomInfo)), RoomInfo.class);
        Logger.log("BralaVanRoomModel", "querySdkRoomMicroInfoList - roomInfo:" + roomInfo);
        RoomInfo currentRoom = AvRoomDataManager.get().getCurrentRoom();
        Logger.log("BralaVanRoomModel", "before currentRoom: " + currentRoom);
        GameInfo oldGameInfo;
        // The old game info must be read before setCurrentRoom below, because after that call
        // getCurrentRoom returns the newly parsed room.
        if (currentRoom != null && currentRoom.isGameMode() && currentRoom.getRoomGameInfo() != null) {
            oldGameInfo = currentRoom.getRoomGameInfo();
        } else {
            oldGameInfo = null;
        }
        GameInfo newGameInfo = roomInfo != null && roomInfo.isGameMode() && roomInfo.getRoomGameInfo() != null
                ? roomInfo.getRoomGameInfo() : null;
        AvRoomDataManager.get().setCurrentRoom(roomInfo);
        // keep the previous game info when the new room data comes without it
        if (oldGameInfo != null && newGameInfo == null && roomInfo != null && roomInfo.isGameMode()) {
            roomInfo.setRoomGameInfo(null);
            roomInfo.setRoomGameVo(JsonParser2.toJson(oldGameInfo));
            AvRoomDataManager.get().setCurrentRoom(roomInfo);
        }
        Logger.log("BralaVanRoomModel", "after currentRoom: " + AvRoomDataManager.get().getCurrentRoom());
        long time = System.currentTimeMillis();
        long[] tempTime = new long[1];
        // Second SDK round trip. It asks for every seat of the entered room by the room id read
        // above, not from AvRoomDataManager.
        return Single.<List<MicroInfo>>create(e -> {
            Log.e("BralaVanRoomModel", "enterRoom: querySdkRoomMicroInfoList internal");
            WJSDK.getService(ChatRoomService.class).queueMic(roomId, new CallBack<List<MicroInfo>, ErrorResult>() {
                @Override
                public void onSuccess(List<MicroInfo> microInfos) {
                    tempTime[0] = System.currentTimeMillis();
                    Logger.log("BralaVanRoomModel", "enterRoom: querySdkRoomMicroInfoList onSuccess: callback : " + (tempTime[0] - time));
                    e.onSuccess(microInfos);
                }

                @Override
                public void onFail(ErrorResult errorResult) {
                    Logger.log("BralaVanRoomModel", "queryRoomMicInfo onFail: " + errorResult);
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }
            });
        }).compose(RxHelper.handleSchedulers())
                .flatMap(microInfos -> {
                    // Clears and refills AvRoomDataManager.mMicQueueMemberMap from this queue, so
                    // the map returned next matches this reply. For each occupied seat it also
                    // starts delayed audio playback and sends an up-mic notice.
                    initMicQueue(microInfos);
                    tempTime[0] = System.currentTimeMillis();
                    Logger.log("BralaVanRoomModel", "enterRoom: querySdkRoomMicroInfoList: callback : " + (tempTime[0] - time));
                    // Returns the shared map instance. Later RoomQueueEvent rebuilds clear and
                    // refill this same object, so callers holding it see those changes.
                    return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                });
    }

    /**
     * Ends statistics timers, then returns a chain whose steps run only when it is subscribed,
     * each after the previous one succeeds. The steps are: local release on the main thread with
     * event 20, quitUserRoomV2, the owner's leave-mode request when one was built, and the SDK
     * exit through quitRoom. An error in any step skips the later ones, though local release has
     * already happened by then. On success it emits newUid.
     */
    @Override
    public Single<Long> exitRoom(long newUid) {
        // Captured before release so that the event sent after release still carries the room
        // being left. A null here means there is no room to exit, and the method returns an error
        // Single before touching anything else.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long uid = AuthModel.get().getCurrentUid();
        // When gift values are shown and the owner is on a mic, the gift-value manager is told
        // that the current user leaves their seat. This runs even if there is no current room.
        if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()) {
            int currentMicPosition = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
            GiftValueMrg.get().requestDownMic(currentMicPosition, String.valueOf(AuthModel.get().getCurrentUid()));
        }
        if (currentRoomInfo == null) {
            String info = BasicConfig.INSTANCE.getString(R.string.exit_room_info_null);
            return Single.error(new Throwable(info));
        } else {
            // The open-room and on-mic timers end only when the exiting uid is the logged-in user.
            // The stay-time timer below ends for any uid.
            if (newUid == uid) {
                Map<String, String> params = new HashMap<>(2);
                params.put("roomType", "" + currentRoomInfo.getType());
                params.put("roomUid", "" + newUid);
                StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_OPENROOM,
                        "开房", params);
                if (AvRoomDataManager.get().isOwnerOnMic()) {
                    Map<String, String> onMicParams = new HashMap<>(2);
                    onMicParams.put("userUid", uid + "");
                    onMicParams.put("roomUid", newUid + "");
                    StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_USER_ON_MIC,
                            "用户在麦上", onMicParams);
                }
            }
            Map<String, String> stayTimeParams = new HashMap<>(1);
            stayTimeParams.put("roomUid", String.valueOf(newUid));
            StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_ROOM_LENGTH_OF_STAY_TIME,
                    "在房间内停留时长", stayTimeParams);
            // Built before the release below, while the owner, mode and room uid are still set.
            Single<String> leaveMode = AvRoomDataManager.get().isRoomOwner() && (AvRoomDataManager.get().isAnchorMode() || AvRoomDataManager.get().isEntertainmentMode())
                    ? ChatRoomManager.getInstance().openLeaveMode() : null;
            // Deferred work: release and the room event run only when the chain is subscribed.
            // subscribeOn puts them on the main thread.
            Single<Long> local = Single.create(e -> {
                AvRoomDataManager.get().release();
                ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(20).setRoomInfo(currentRoomInfo));
                e.onSuccess(newUid);
            });
            return local
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(o -> quitUserRoomV2(newUid))
                    .flatMap(s -> {
                        // The leave-mode request is inserted between quitUserRoomV2 and the SDK
                        // exit. Its string replaces the previous result but is not read
                        // afterwards; the step orders the request and passes on its error.
                        if (leaveMode != null) {
                            return leaveMode;
                        }
                        return Single.just(s);
                    }).flatMap(s -> {
                        Logger.log(TAG, "quitRoom[" + newUid + "]");
                        return quitRoom(newUid);
                    });
        }
    }

    /**
     * Overload that defaults to descending sort order.
     */
    protected Single<List<ChatRoomMember>> fetchRoomMembers(ChatRoomMemberType chatRoomMemberType, long updateTime, int limit, boolean onlyOnline) {
        return fetchRoomMembers(chatRoomMemberType, updateTime, limit, onlyOnline, FetchSortType.DESC);
    }

    /**
     * Looks up members of the current room by user id. At subscription time it errors with
     * IllegalArgumentException if there is no current room or the id list is null or empty. Each
     * wrapper is unwrapped in reply order, and a null reply yields an empty list. The work
     * subscribes on the computation scheduler and delivers on the main thread.
     */
    @Override
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<Long> accounts) {
        return Single.<List<ChatRoomMember>>create(e -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null || CollectionUtils.isEmpty(accounts)) {
                e.onError(new IllegalArgumentException(BasicConfig.INSTANCE.getString(R.string.roominfo_null_or_account_null)));
            } else {
                WJSDK.getService(ChatRoomService.class).fetchRoomMembersByIds(roomInfo.getRoomId(),
                        accounts, FetchSortType.DESC, new CallBack<List<ChatRoomMemberWrapper>, ErrorResult>() {
                            @Override
                            public void onSuccess(List<ChatRoomMemberWrapper> chatRoomMemberWrappers) {
                                List<ChatRoomMember> chatRoomMemberList = new ArrayList<>();
                                if (chatRoomMemberWrappers != null) {
                                    for (ChatRoomMemberWrapper wrapper : chatRoomMemberWrappers) {
                                        chatRoomMemberList.add(wrapper.getChatRoomMember());
                                    }
                                }
                                e.onSuccess(chatRoomMemberList);
                            }

                            @Override
                            public void onFail(ErrorResult errorResult) {
                                e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                            }
                        });
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget. It fetches up to 100 NORMAL-type members of the room whose id is parsed
     * from id, starting at update time 0. It then rebuilds AvRoomDataManager's member caches and
     * sorts members into the fixed list, the admins and the owner slot by app member type.
     * Failures are ignored silently.
     */
    @Override
    public void getNormalChatMember(String id, long fee) {
        WJSDK.getService(ChatRoomService.class)
                .fetchRoomMembersByType(NumberParseUtils.parseLong(id), ChatRoomMemberType.NORMAL, 0, 100, false, FetchSortType.DESC, new CallBack<List<ChatRoomMemberWrapper>, ErrorResult>() {
                    @Override
                    public void onFail(ErrorResult errorResult) {

                    }

                    @Override
                    public void onSuccess(List<ChatRoomMemberWrapper> chatRoomMemberWrappers) {
                        List<ChatRoomMember> members = new ArrayList<>();
                        // Returns before clearMembers, so an empty or null reply leaves the
                        // previous caches as they were instead of wiping them.
                        if (CollectionUtils.isEmpty(chatRoomMemberWrappers)) {
                            return;
                        }
                        AvRoomDataManager.get().clearMembers();

                        //将用户加入缓存map
                        for (ChatRoomMemberWrapper wrapper : chatRoomMemberWrappers) {
                            ChatRoomMember chatRoomMember = wrapper.getChatRoomMember();
                            members.add(chatRoomMember);
                            // Keyed by the user id as a string. A duplicate id overwrites the
                            // earlier map entry, while the members list keeps both.
                            AvRoomDataManager.get().getRoomMemberMap().put(String.valueOf(chatRoomMember.getUserId()), chatRoomMember);
                        }
                        // The all-members list is replaced outright. The fixed list and admin set
                        // are appended to below, after clearMembers has run.
                        AvRoomDataManager.get().mRoomAllMemberList = members;
                        for (ChatRoomMember chatRoomMember : members) {
                            AppMemberType appMemberType = AppChatRoomMember.getAppMemberType(chatRoomMember);
                            switch (appMemberType) {
                                case NORMAL:
                                    AvRoomDataManager.get().mRoomFixedMemberList.add(chatRoomMember);
                                    break;
                                case MANGER:
                                    AvRoomDataManager.get().addAdminMember(chatRoomMember);
                                    break;
                                case OWNER:
                                    AvRoomDataManager.get().mOwnerMember = chatRoomMember;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // A single notice after every member has been sorted, so listeners read
                        // complete admin and owner data.
                        ChatRoomEventNotice.getInstance().noticeManagerChange();
                        LogUtil2.e("进入房间获取固定成员成功,人数:" + members.size());
                    }
                });
    }

    /**
     * Wraps a raw SDK list in the event form, so room entry and EventBus updates share one rebuild
     * path.
     */
    public void initMicQueue(List<MicroInfo> microInfo) {
        initMicQueue(new RoomQueueEvent().setMicroInfos(microInfo));
    }


    /**
     * Passes s, parsed to a long, as upMic's room id and l as the invited user's uid, following
     * upMic's parameter order, on the invite path.
     */
    @Override
    public Single<String> inviteUpMicroPhone(int position, long l, String s) {
        return upMic(NumberParseUtils.parseLong(s), position, true, l);
    }

    /**
     * Returns null rather than an error Single when there is no current room, so callers must
     * check for null. The seat's occupant uid is read now, at call time. On success the gift-value
     * and countdown managers are told that this uid left this position, so their per-seat state
     * stops tracking it.
     */
    @Override
    public Single<String> kickDownMicroPhone(int position) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return null;
        String account = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(position);
        return Single.create(e -> WJSDK.getService(ChatRoomService.class).kickChatRoomMic(roomInfo.getRoomId(), NumberParseUtils.parseLong(account), position, new CallBack<Void, ErrorResult>() {
            @Override
            public void onSuccess(Void aVoid) {
                GiftValueMrg.get().requestDownMic(position, account);
                MicCountDownTimerManager.getInstance().requestDownMic(position, account);
                e.onSuccess(BasicConfig.INSTANCE.getString(R.string.down_micro_success));
            }

            @Override
            public void onFail(ErrorResult errorResult) {
                Logger.log("BralaVanRoomModel", "kickDownMicroPhone onFail: " + errorResult);
                e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
            }
        }));

    }

    /**
     * Locks the seat through updateMicPosition. The room id comes from AvRoomDataManager, not from
     * the arguments. After a successful lock a super admin also reports operation 2 for the seat
     * and sends a lock message to the room.
     */
    @Override
    public Single<String> lockMicroPhone(int micPosition, String userAccount, String roomId) {
        return Single.<String>create(e -> WJSDK.getService(ChatRoomService.class).updateMicPosition(AvRoomDataManager.get().getRoomId(),
                micPosition, MicroPositionStatus.LOCK, new CallBack<List<MicroInfo>, ErrorResult>() {
                    @Override
                    public void onSuccess(List<MicroInfo> microInfos) {
                        e.onSuccess("Success");
                    }

                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.log("BralaVanRoomModel", "lockMicroPhone onFail: " + errorResult);
                        e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                    }
                }))
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(s -> {
                    // Runs only after the lock succeeds. The two inner subscriptions are not
                    // joined into the returned Single, so their outcome does not change what the
                    // caller receives.
                    if (SuperAdminUtil.isSuperAdmin()) {
                        SuperAdminModel.get().roomOperate(2, micPosition).subscribe();
                        ChatRoomManager.getInstance()
                                .sendCustomMsg(SaAttachmentFactory.createMuteOrLockChatRoomMessage(micPosition, 2))
                                .doOnSuccess(message -> KickModel.get().onSendRoomMessageSuccess(message))
                                .subscribe();
                    }
                });
    }

    /**
     * Fetches the target member first, takes the first entry and then calls roomBlockUser with 1
     * to block or 0 to unblock. It emits the fetched member. An empty reply makes get(0) throw
     * inside flatMap, which surfaces as an error. A missing room or a failed fetch errors before
     * any block request is sent.
     */
    @Override
    public Single<ChatRoomMember> markBlackList(long roomId, String userAccount, boolean isAddBlack) {
        ChatRoomMemberOption chatRoomMemberOption = new ChatRoomMemberOption(roomId, NumberParseUtils.parseLong(userAccount));
        chatRoomMemberOption.setEnable(isAddBlack);
        List<Long> accounts = new ArrayList<>();
        accounts.add(NumberParseUtils.parseLong(userAccount));
        return fetchRoomMembersByIds(accounts)
                .flatMap(memberList -> Single.just(memberList.get(0)))
                .flatMap(member -> {
                    return roomBlockUser(roomId, NumberParseUtils.parseLong(userAccount), isAddBlack ? ACTION_BLOCK_USER : ACTION_UN_BLOCK_USER)
                            .map(o -> member);
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Delegates to ManagerModel with the room id as a string.
     */
    @Override
    public Single<String> markManagerList(long roomId, String userAccount, boolean isAddManager) {
        return ManagerModel.get().markManager(String.valueOf(roomId), userAccount, isAddManager);
    }

    /**
     * Uses the current room's id from AvRoomDataManager.
     */
    @Override
    public Single<ChatRoomMember> markMemberBlack(String account, boolean isAddBlack) {
        return markBlackList(AvRoomDataManager.get().getRoomId(), account, isAddBlack);
    }

    /**
     * closeType 0 means the seat's voice is set to OPEN.
     */
    @Override
    public Single<String> openMicroPhone(int micPosition, long uid) {
        return openOrCloseMicroPhone(micPosition, 0, uid, null);
    }

    /**
     * closeType 1 means the seat's voice is set to MUTE.
     */
    @Override
    public Single<String> closeMicroPhone(int micPosition, long uid) {
        return openOrCloseMicroPhone(micPosition, 1, uid, null);
    }

    /**
     * Maps closeType to the seat voice status: 0 is OPEN, 1 is MUTE, and any other value stays at
     * the OPEN default. The request always targets the current room from AvRoomDataManager. When a
     * super admin mutes successfully, a mute message is also sent to the room; any other success
     * is only logged.
     */
    @Override
    public Single<String> openOrCloseMicroPhone(int micPosition, int closeType, long uid, String roomId) {
        // Runs eagerly when the method is called, not on subscription. It fires even if the
        // returned Single is never subscribed or the update fails.
        if (SuperAdminUtil.isSuperAdmin() && closeType == 1) {
            SuperAdminModel.get().roomOperate(3, micPosition).subscribe();
        }
        return Single.<String>create(e -> {
            MicroMICStatus status = MicroMICStatus.OPEN;
            if (closeType == 0) {
                status = MicroMICStatus.OPEN;
            } else {
                if (closeType == 1) {
                    status = MicroMICStatus.MUTE;
                }
            }
            WJSDK.getService(ChatRoomService.class).updateMicVoice(AvRoomDataManager.get().getRoomId(), micPosition, status, new CallBack<List<MicroInfo>, ErrorResult>() {
                @Override
                public void onSuccess(List<MicroInfo> microInfos) {
                    e.onSuccess("Success");
                }

                @Override
                public void onFail(ErrorResult errorResult) {
                    Logger.log("BralaVanRoomModel", "openOrCloseMicroPhone onFail: " + errorResult);
                    e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }
            });
        }).compose(RxHelper.handleSchedulers())
                .doOnSuccess(s -> {
                    if (closeType == 1 && SuperAdminUtil.isSuperAdmin()) {
                        ChatRoomManager.getInstance()
                                .sendCustomMsg(SaAttachmentFactory.createMuteOrLockChatRoomMessage(micPosition, 1))
                                .doOnSuccess(message -> KickModel.get().onSendRoomMessageSuccess(message))
                                .subscribe();
                    } else {
                        Logger.log("BralaVanRoomModel", "openOrCloseMicroPhone Success: " + (closeType == 1 ? "闭麦成功" : "开麦成功"));
                    }
                });
    }

    /**
     * Queries BLOCK-type members from update time 0. The boolean is passed through as the
     * online-only flag.
     */
    @Override
    public Single<List<ChatRoomMember>> queryBlackList(int resultCount, boolean chatRoomMembers) {
        return fetchRoomMembers(ChatRoomMemberType.BLOCK, 0, resultCount, chatRoomMembers);
    }

    /**
     * Same query as the normal list: NORMAL type from update time 0 with limit l.
     */
    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int l, boolean chatRoomMembers) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, 0, l, chatRoomMembers);
    }

    /**
     * Fetches the room owner's manager list as UserInfo and converts each entry with
     * AppChatRoomMember.convert, keeping the order. The limit is not passed to that request.
     */
    @Override
    public Single<List<ChatRoomMember>> queryManagerList(int l) {
        return getRoomManagerList(AvRoomDataManager.get().getRoomUid())
                .flatMap(o -> {
                    List<ChatRoomMember> memberList = new ArrayList<>();
                    for (UserInfo userInfo : o) {
                        memberList.add(AppChatRoomMember.convert(userInfo));
                    }
                    return Single.just(memberList);
                });
    }

    /**
     * Query by update time and limit.
     */
    @Override
    public Single<List<ChatRoomMember>> queryMuteList(long updateTime, int limit, boolean onlyOnline) {
        return fetchRoomMembers(ChatRoomMemberType.MUTE, updateTime, limit, onlyOnline);
    }

    /**
     * Query by update time and limit.
     */
    @Override
    public Single<List<ChatRoomMember>> queryNormalList(long updateTime, int limit, boolean onlyOnline) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, updateTime, limit, onlyOnline);
    }

    /**
     * Query from update time 0.
     */
    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, 0, limit, onlyOnline);
    }


    /**
     * Fetches the queue, posts it as a RoomQueueEvent, then builds one entry per occupied seat.
     * The key is the position as a string, and the value is JSON with uid plus gender and
     * groupType when the member's custom info holds userInfo JSON. Empty seats are skipped. For
     * example, user 42 at position 3 with no userInfo yields ("3", {"uid":"42"}). The call
     * subscribes on io and delivers on the main thread.
     */
    @Override
    public Single<List<Entry<String, String>>> queryRoomMicInfo(long roomId) {
        return Single.create(new SingleOnSubscribe<List<Entry<String, String>>>() {

            @Override
            public void subscribe(SingleEmitter<List<Entry<String, String>>> e) throws Exception {
                WJSDK.getService(ChatRoomService.class).queueMic(roomId, new CallBack<List<MicroInfo>, ErrorResult>() {
                    @Override
                    public void onSuccess(List<MicroInfo> data) {
                        // Posted before the list is built. The subscriber is MAIN mode, so a post
                        // from another thread is queued for the main thread, and the map rebuild
                        // may finish after this Single emits.
                        EventBus.getDefault().post(new RoomQueueEvent().setMicroInfos(data));
                        List<Entry<String, String>> liveMicSlotInfoList = new ArrayList<>();
                        for (MicroInfo microInfo : data) {
                            ChatRoomMember chatRoomMember = microInfo.getChatRoomMember();
                            if (chatRoomMember == null) continue;
                            JsonObject userInfo = new JsonObject();
                            userInfo.addProperty("uid",String.valueOf(chatRoomMember.getUserId()));

                            String userInfoJson = microInfo.getChatRoomMember().getCustomInfo().get("userInfo");
                            // Gender and groupType are added only when userInfo is non-empty,
                            // parsed with Gson into UserInfo.
                            if (!TextUtils.isEmpty(userInfoJson)) {
                                UserInfo memberUserInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
                                userInfo.addProperty("gender",memberUserInfo.getGender());
                                userInfo.addProperty("groupType",memberUserInfo.getGroupType());
                            }
                            liveMicSlotInfoList.add(new Entry<>(String.valueOf(microInfo.getPosition()), userInfo.toString()));
                        }
                        e.onSuccess(liveMicSlotInfoList);
                    }

                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.log("BralaVanRoomModel", "queryRoomMicInfo onFail: " + errorResult);
                        e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                    }
                });
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the SDK exit for the given uid and emits that same uid on success. The SDK code is
     * kept in the FailReasonException on failure. No scheduler is applied, so delivery follows the
     * SDK callback thread.
     */
    @Override
    public Single<Long> quitRoom(long uid) {
        return Single.create(emitter -> {
            WJSDK.getService(ChatRoomService.class).exitChatRoom(uid, new CallBack<String, ErrorResult>() {
                @Override
                public void onSuccess(String s) {
                    Logger.log("BralaVanRoomModel", "quit bralaVan room success");
                    emitter.onSuccess(uid);
                }

                @Override
                public void onFail(ErrorResult errorResult) {
                    Logger.log("BralaVanRoomModel", "quit bralaVan room failed " + errorResult);
                    emitter.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                }
            });
        });
    }

    /**
     * Each subscription performs one fetchRoomInfo, emits one ChatRoomInfo and completes, or
     * errors with the SDK code. It subscribes and unsubscribes on the computation scheduler.
     */
    @Override
    public Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(long roomId) {
        return Observable.create(new ObservableOnSubscribe<ChatRoomInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatRoomInfo> e) throws Exception {
                WJSDK.getService(ChatRoomService.class).fetchRoomInfo(roomId, new CallBack<ChatRoomInfo, ErrorResult>() {
                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.log("BralaVanRoomModel", "startGetOnlineMemberNumberJob onFail: " + String.valueOf(e));
                        e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(ChatRoomInfo chatRoomInfos) {
                        e.onNext(chatRoomInfos);
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    /**
     * Mirror of lockMicroPhone with UNLOCK. It targets the current room from AvRoomDataManager and
     * has no super-admin side effects.
     */
    @Override
    public Single<String> unLockMicroPhone(int micPosition, String userAccount, String roomId) {
        return Single.<String>create(e -> WJSDK.getService(ChatRoomService.class).updateMicPosition(AvRoomDataManager.get().getRoomId(),
                micPosition, MicroPositionStatus.UNLOCK, new CallBack<List<MicroInfo>, ErrorResult>() {
                    @Override
                    public void onSuccess(List<MicroInfo> data) {
                        e.onSuccess("Success");
                    }

                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.log("BralaVanRoomModel", "unLockMicroPhone onFail: " + errorResult);
                        e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                    }
                }))
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Allowed only for a known seat that has mic info and no occupant. A missing queue entry
     * errors with ErrorThrowable "50012", and an occupied seat or missing mic info errors with an
     * empty Throwable. It then takes the invite path with roomUid as the room id and toUid, parsed
     * as an int, as the invited uid.
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<String> upAiMicroPhone(int micPosition, String toUid, String roomUid) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (roomQueueInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
        if (roomQueueInfo.mRoomMicInfo == null || chatRoomMember != null) {
            return Single.error(new Throwable());
        }
        return upMic(NumberParseUtils.parseLong(roomUid), micPosition, true, NumberParseUtils.parseInteger(toUid));
    }

    /**
     * When isInvite is true, it asks the SDK to invite uid to the position. When false, it calls
     * the SDK's upMic with only room and position, so uid is not sent. Both paths replace the SDK
     * error with the localized update_mic_failed message; the SDK code appears only in the log.
     */
    public Single<String> upMic(long roomId, int position, boolean isInvite, long uid) {
        if (isInvite) {
            return Single.<String>create(e -> {
                WJSDK.getService(ChatRoomService.class).inviteUpMic(roomId, uid, position,
                        new CallBack<Void, ErrorResult>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                e.onSuccess(BasicConfig.INSTANCE.getString(R.string.update_mic_success));
                            }

                            @Override
                            public void onFail(ErrorResult errorResult) {
                                Logger.log("BralaVanRoomModel", "inviteUpMic onFail: " + errorResult);
                                e.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
                            }
                        });
            })
                    .compose(RxHelper.handleSchedulers());
        } else {
            return Single.<String>create(e -> {
                WJSDK.getService(ChatRoomService.class).upMic(roomId, position, new CallBack<Void, ErrorResult>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        e.onSuccess(BasicConfig.INSTANCE.getString(R.string.update_mic_success));
                    }

                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.log("BralaVanRoomModel", "upMic onFail: " + errorResult);
                        e.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
                    }
                });
            })
                    .compose(RxHelper.handleSchedulers());
        }
    }

    /**
     * Non-invite path. newUid, parsed to a long, is what upMic receives as the room id.
     */
    @Override
    public Single<String> upMicroPhone(int micPosition, String roomUid, String newUid) {
        return upMic(NumberParseUtils.parseLong(newUid), micPosition, false, 0);
    }

    /**
     * @param position   上麦位置
     * @param roomUid    房间Uid
     * @param newUserUid 用户信息
     */
    @Override
    public Single<String> updateMyMicQueue(int position, String roomUid, UserInfo newUserUid) {
        // The user's fields are read eagerly, so newUserUid must be non-null. The returned Single
        // emits "success" on every subscription.
        Map<String, String> map_all = new HashMap<>();
        map_all.put("uid", String.valueOf(newUserUid.getUid()));
        map_all.put("nick", newUserUid.getNick());
        map_all.put("avatar", newUserUid.getAvatar());
        map_all.put("gender", String.valueOf(newUserUid.getGender()));
        map_all.put("groupType", String.valueOf(newUserUid.getGroupType()));

        return Single.<String>create(e -> {
            e.onSuccess("success");
        }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Core member query. It errors with ErrorThrowable "50012" when there is no current room,
     * checked at call time. Otherwise it passes type, update time, count, online flag and sort
     * order to the SDK unchanged. It subscribes on io but does not observe on another scheduler,
     * so results arrive on the SDK callback thread.
     */
    protected Single<List<ChatRoomMember>> fetchRoomMembers(ChatRoomMemberType chatRoomMemberType, long updateTime, int resultCount, boolean isOnLine, FetchSortType sortType) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.<List<ChatRoomMember>>create(e -> {
            WJSDK.getService(ChatRoomService.class).fetchRoomMembersByType(AvRoomDataManager.get().getRoomId(),
                    chatRoomMemberType, updateTime,
                    resultCount, isOnLine,
                    sortType,
                    new CallBack<List<ChatRoomMemberWrapper>, ErrorResult>() {
                        @Override
                        public void onSuccess(List<ChatRoomMemberWrapper> chatRoomMemberWrappers) {
                            List<ChatRoomMember> chatRoomMemberList = new ArrayList<>();
                            // A null or empty reply yields a fresh empty list, so subscribers
                            // never receive null.
                            if (CollectionUtils.isEmpty(chatRoomMemberWrappers)) {
                                e.onSuccess(new ArrayList<>());
                            } else {
                                for (ChatRoomMemberWrapper wrapper : chatRoomMemberWrappers) {
                                    chatRoomMemberList.add(wrapper.getChatRoomMember());
                                }
                                e.onSuccess(chatRoomMemberList);
                            }
                        }

                        @Override
                        public void onFail(ErrorResult errorResult) {
                            e.onError(new FailReasonException(errorResult.getErrorMsg(), errorResult.getErrorCode()));
                        }
                    });
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Rebuilds seat state from a full queue snapshot. It clears the map and makes a RoomMicInfo
     * and RoomQueueInfo for each seat, with the member and gender set when occupied. Position -1
     * goes to the owner queue info instead of the map. Each seat is also handed to the countdown
     * manager. Finally it compares the current user's seat before and after the rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initMicQueue(RoomQueueEvent roomQueueEvent) {
        long uid = AuthModel.get().getCurrentUid();
        // Read before the map is cleared, so the end of the method can detect that this snapshot
        // removed the current user from every seat.
        int oldMicPosition = AvRoomDataManager.get().getMicPosition(String.valueOf(uid));
        SparseArray<RoomQueueInfo> mMicMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // The existing map object is cleared rather than replaced, so code that already holds
        // mMicQueueMemberMap sees the new seats.
        if (mMicMap != null && mMicMap.size() > 0) {
            mMicMap.clear();
        }
        for (MicroInfo microInfo : roomQueueEvent.getMicroInfos()) {
            RoomMicInfo roomMicInfo = new RoomMicInfo(microInfo.getPosition());
            roomMicInfo.setPosState(microInfo.getPositionStatus());
            roomMicInfo.setMicState(microInfo.getMicStatus());
            // For occupied seats, the member is set on both the queue info and the mic info just
            // below.
            RoomQueueInfo roomQueueInfo = new RoomQueueInfo(roomMicInfo, roomMicInfo.getChatRoomMember());
            if (microInfo.getChatRoomMember() != null) {
                roomQueueInfo.setMChatRoomMember(microInfo.getChatRoomMember());
                roomMicInfo.setChatRoomMember(microInfo.getChatRoomMember());
                roomQueueInfo.setGender(NumberParseUtils.parseInteger(AppChatRoomExtensionHelper.getGender(microInfo.getChatRoomMember().getCustomInfo())));
                // Runs for every occupied seat on every rebuild, not only for seats that changed.
                // Delayed playback is started for that user, and listeners get an up-mic notice
                // for the position.
                AudioEngineManager.get().delayStartPlay(roomQueueInfo.mChatRoomMember.getUserId());
                ChatRoomEventNotice.getInstance().noticeMemberUpMic(microInfo.getPosition(), String.valueOf(microInfo.getChatRoomMember().getUserId()));
            }
            roomMicInfo.setExt(microInfo.getExt());

            // position -1 is the room owner's seat
            if (Objects.equals(microInfo.getPosition(), -1)) {
                AvRoomDataManager.get().setRoomOwnerQueueInfo(roomQueueInfo);
            } else {
                mMicMap.put(microInfo.getPosition(), roomQueueInfo);
            }

            MicCountDownTimerManager.getInstance().handleMicQueueChanged(microInfo, roomQueueInfo);

        }
        int newMicPosition = AvRoomDataManager.get().getMicPosition(String.valueOf(uid));
        // Example: the user was at position 2 before, so old is 2, and the new snapshot lacks
        // them, so new is Integer.MIN_VALUE. The audio role becomes 2 and a down-mic notice is
        // sent with position Integer.MIN_VALUE. Taking a seat or moving between seats triggers
        // nothing here.
        if (oldMicPosition != Integer.MIN_VALUE && newMicPosition == Integer.MIN_VALUE) {
            AudioEngineManager.get().setRole(2);
            ChatRoomEventNotice.getInstance().noticeDownMic(Integer.MIN_VALUE, String.valueOf(uid));
        }
    }

    /**
     * Query by update time; the argument order differs from queryNormalList(long, int, boolean).
     */
    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit, long updateTime, boolean onlyOnLine) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, updateTime, limit, onlyOnLine);
    }

    /**
     * Query from update time 0.
     */
    @Override
    public Single<List<ChatRoomMember>> queryNormalList(int limit, boolean onlyOnLine) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, 0, limit, onlyOnLine);
    }

    /**
     * Same as queryOnlineList with the caller's sort order instead of descending.
     */
    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline, FetchSortType sortType) {
        return fetchRoomMembers(ChatRoomMemberType.NORMAL, 0, limit, onlyOnline, sortType);
    }

    /**
     * Fire-and-forget exit that does nothing for a null or empty s. Long.parseLong throws
     * NumberFormatException for non-numeric text. Local state is released right after the request
     * starts, without waiting for the callback, whose result is only logged.
     */
    @Override
    public void quitRoom(String s) {
        if (!TextUtils.isEmpty(s)) {
            WJSDK.getService(ChatRoomService.class).exitChatRoom(Long.parseLong(s), new CallBack<String, ErrorResult>() {
                @Override
                public void onSuccess(String s) {
                    Logger.log("BralaVanRoomModel", "quit bralaVan room success");
                }

                @Override
                public void onFail(ErrorResult errorResult) {
                    Logger.log("BralaVanRoomModel", "quit bralaVan room failed " + errorResult);
                }
            });
            AvRoomDataManager.get().release();
        }
    }

    /**
     * Checks the seat against local state before asking the server; seat -1 is looked up as the
     * owner queue info. It fails with "50012" for an unknown seat, and with update_mic_failed for
     * missing mic info, an occupied seat, or a locked seat when the call is not an invite and
     * roomUid is neither owner nor admin. It then loads roomUid's user info, sets groupType on it
     * and calls upMic with newUid as the room id and roomUid as the uid.
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<String> upMicroPhone(int micPosition, String roomUid, String newUid, boolean isInvite, final int groupType) {
        // seat -1 is kept as the owner's queue info (initMicQueue), not in the map
        RoomQueueInfo roomQueueInfo = micPosition == -1 ? AvRoomDataManager.get().getRoomOwnerQueueInfo()
                : AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (roomQueueInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (roomMicInfo == null) {
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
        }
        // Example: a locked seat, a caller who is an ordinary member and isInvite false gives an
        // error. The same seat with isInvite true passes this check.
        if (roomMicInfo.isMicLock() && !AvRoomDataManager.get().isRoomOwner(roomUid) && !AvRoomDataManager.get().isRoomAdmin(roomUid) && !isInvite) {
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
        }
        if (chatRoomMember != null) {
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
        }
        AtomicReference<UserInfo> userInfo = new AtomicReference<>();
        // For the logged-in user it uses the cached login info synchronously. A null cache gives
        // an error instead of a network fetch.
        if (Objects.equals(roomUid, String.valueOf(AuthModel.get().getCurrentUid()))) {
            userInfo.set(UserModel.get().getCacheLoginUserInfo());
            if (userInfo.get() != null) {
                userInfo.get().setGroupType(groupType);
                return upMic(NumberParseUtils.parseLong(newUid), micPosition, isInvite, NumberParseUtils.parseInteger(roomUid));
            } else {
                return Single.error(new Throwable("upMicroPhone: user info is null"));
            }
        } else {
            // For any other uid the user info is fetched first. A null result becomes an error,
            // and only a non-null result leads to upMic.
            return UserModel.get().getUserInfo(NumberParseUtils.parseLong(roomUid)).flatMap(info -> {
                if (info != null) {
                    userInfo.set(info);
                    userInfo.get().setGroupType(groupType);
                    return upMic(NumberParseUtils.parseLong(newUid), micPosition, isInvite, NumberParseUtils.parseInteger(roomUid));
                } else {
                    return Single.error(new Throwable("upMicroPhone: user info is null"));
                }
            });
        }
    }

    /**
     * Overload with groupType 0.
     */
    @Override
    public Single<String> upMicroPhone(int micPosition, String roomId, String uid, boolean isInvite) {
        return upMicroPhone(micPosition, roomId, uid, isInvite, 0);
    }
}

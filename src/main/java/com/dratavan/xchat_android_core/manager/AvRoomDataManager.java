/*
 * Holds the state of the one chat room the user is in, as a process-wide singleton: the room info,
 * the mic seat map, the member and admin maps, cached chat messages, the animation, entry-effect
 * and red-bag queues, and the blind-date data. The constructor subscribes to ChatRoomEventNotice,
 * adds each incoming message to a list capped at MAX_MESSAGE_SIZE, and forwards it to a
 * PublishProcessor while that processor has subscribers. Seat lookups go through
 * mMicQueueMemberMap, keyed by seat position. Outside 8- and 12-mic rooms the owner's seat lives
 * apart in roomOwnerQueueInfo, so owner queries first check the room type. clear and release reset
 * this state on leaving; release also leaves the audio channel and seeds the message list again.
 */
package com.dratavan.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData;
import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.game.event.GameFastMatchClearEvent;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.EnterRoomEffectAnimationData;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.room.bean.LiveTask;
import com.dratavan.xchat_android_core.room.bean.RoomBanTextInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager;
import com.dratavan.xchat_android_core.room.data.RoomData;
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEvent;
import com.dratavan.xchat_android_core.room.event.RoomOwnerChangedEvent;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RoomModeType;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

/**
 * <p> 房间信息类
 */
public final class AvRoomDataManager {
    public static final String KEY_ROOM_SCREEN_ON = "KEY_ROOM_SCREEN_ON";

    private static final String TAG = "AvRoomDataManager";

    /**
     * 房主位置
     */
    public static final int POS_ROOM_OWNER = -1;
    /**
     * 主持
     */
    public static final int POS_ROOM_HOST = 8;
    /**
     * 专属麦的位置
     */
    public static final int POS_ROOM_VIP = 9;


    /**
     * 最大消息的缓存
     */
    private static final int MAX_MESSAGE_SIZE = 2000;

    /**
     * 不在麦上时的位置
     */
    public final static int POSITON_NOT_ON_MIC = Integer.MIN_VALUE;

    /**
     * 记录当前的房间信息
     */
    @Nullable
    public volatile RoomInfo mCurrentRoomInfo;

    /**
     * 房间动画
     */
    private Queue<Object> mAllAnimationQueue;

    /**
     * 是否关闭快捷消息
     */
    private boolean closedQuickMsg;

    /**
     * Set through setCurrentGame; clear() does not reset it, so it outlives a room change.
     */
    private GameInfo currentGameInfo;

    /**
     * 麦位坐标
     */
    public volatile SparseArray<Point> mMicPointMap;

    public volatile boolean mIsNeedOpenMic = false;

    /**
     * 是否需要播放礼物特效
     */
    public boolean mIsNeedGiftEffect = true;

    private HomeBannerInfo mGiftBannerInfo;

    private BlindDateRoomDataInfo vipDateRoomDataInfo;

    /**
     * Created lazily by getBlindDateRoomDataInfos. clear() does not empty it; only
     * cleanBlindDateRoomDataInfos does.
     */
    private List<BlindDateRoomDataInfo> mBlindDateRoomDataInfos;

    /**
     * Blind-date data keyed by seat position; putBlindDateHatData replaces any entry already at
     * the same position, and cleanBlindDateHatMap is the only reset.
     */
    private Map<Integer, BlindDateRoomDataInfo> mBlindDateHatMap = new HashMap<>();

    /**
     * Maps a seat position to a uid; the getter and putter recreate it if it is null, and only
     * cleanBlindDateVipData empties it.
     */
    private Map<Integer, Long> mBlindDateVipMap = new HashMap<>();

    private boolean hasBlindDateRoom;

    /**
     * Volatile so a write from one thread is seen by others; clear() sets it back to false.
     */
    private volatile boolean isMyScreenClosed = false;

    /**
     * recoveryVipUid sets it back to 0; clear() leaves it alone.
     */
    private long vipUid;

    /**
     * Filled from mCurrentRoomInfo only when updateRoomInfo runs, and released in clear().
     */
    private RoomData roomData = new RoomData();

    /**
     * clear() sets it back to 0.
     */
    private long redBagNum;

    /**
     * Kept across clear(); only setCollected changes it.
     */
    private boolean isCollected;

    private LiveCloseInfo liveEndInfo;

    /**
     * When clear() finds this non-null, it posts a GameFastMatchClearEvent before nulling it.
     */
    private GameFastMatchResult gameFastMatchResult;

    /**
     * Has no default, so getRoomLiveTaskList returns null until something sets it.
     */
    private List<LiveTask> roomLiveTaskList;

    /**
     * 聊天室数据
     */
    private volatile List<ChatRoomMessage> chatRoomMessages = new LinkedList<>();
    /**
     * chatRoomDataRelease completes this processor and nulls it; getChatRoomMsgProcessor then
     * builds a fresh one on demand.
     */
    private PublishProcessor<ChatRoomMessage> chatRoomMsgProcessor = PublishProcessor.create();

    /**
     * clearMembers sets it to null.
     */
    public ChatRoomMember mOwnerMember; // 标记队列的房主

    /**
     * 是否在排队
     */
    public boolean myIsInQueue = false;
    /**
     * clearMembers sets it to null.
     */
    public ChatRoomMember mRoomCreateMember;

    /**
     * 房主麦位的坐标
     */
    public Point roomOwnerPoint;

    /**
     * Emptied by clearMembers with the other member lists.
     */
    public List<ChatRoomMember> mRoomFixedMemberList = new ArrayList<>();

    /**
     * clear() sets it to null.
     */
    public EnterChatRoomResultData mEnterChatRoomResultData;

    /**
     * 聊天室所有成员
     */
    @Deprecated
    public volatile List<ChatRoomMember> mRoomAllMemberList = new ArrayList<>();
    /**
     * 所有的成员
     */
    private final Map<String, ChatRoomMember> roomMemberMap = new HashMap<>();
    /**
     * 管理员
     */
    private final Map<String, ChatRoomMember> roomManagerMap = new HashMap<>();


    /**
     * 房间麦信息的集合
     */
    public volatile SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();


    /**
     * 普通成员的列表
     */
    public List<ChatRoomMember> mRoomNormalMemberList = new ArrayList<>();

    /**
     * 被限制的成员列表
     */
    public List<ChatRoomMember> mRoomLimitMemberList = new ArrayList<>();

    /**
     * clear() empties it when leaving a room.
     */
    public HashMap<String, List<Drawable>> mHeadWearMap = new HashMap<>();

    /**
     * 聊天室状态变化数据
     */
    public volatile ChatRoomStatusChangeData chatRoomStatusChangeData;

    public boolean offNetworkConnectAgain;


    /**
     * clear() sets it back to false.
     */
    public boolean roomNoDestory;

    /**
     * clear() sets it back to false.
     */
    public boolean haveSelfChange;


    /**
     * cleanUpRedBagInfoList removes expired entries from the front only and stops at the first
     * entry whose end time has not passed. clear() empties the list.
     */
    private List<SendRedBagInfo> redBagInfoList = new ArrayList<>();


    /**
     * clear() does not reset it; only setEnterRoomTime changes it.
     */
    private long enterRoomTime;
    public String nick;
    public String avatar;
    public int gender;

    private RoomTimeInfo mRoomTimeInfo;

    /**
     * clear() sets it to null.
     */
    private UserInfo roomOwner;

    /**
     * 房主麦位信息
     */
    private RoomQueueInfo roomOwnerQueueInfo;

    /**
     * setBanText and setBanTextEndTime create it when needed; clear() sets it to null.
     */
    private volatile RoomBanTextInfo roomBanTextInfo;

    /**
     * 进房特效动画数据列表
     */
    private volatile List<EnterRoomEffectAnimationData> enterRoomEffectAnimationDataList = new ArrayList<>();

    /**
     * Written only by setBanText and returned by isBanText.
     */
    private volatile boolean isBanText;

    /**
     * Kept apart from mCurrentRoomInfo; clear() does not touch it.
     */
    private volatile RoomInfo tempRoom;

    /**
     * The JVM initializes the Helper class once, on the first call, so every caller shares the one
     * instance built there.
     */
    public static AvRoomDataManager get() {
        return Helper.getInstance();
    }

    private static final class Helper {
        private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();

        static AvRoomDataManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs once, because the only instance is built in Helper, so the message subscriptions are
     * set up a single time.
     */
    private AvRoomDataManager() {
        observerChatRoomMessage();
    }

    /**
     * Removes from the head, the oldest message. Example: at 2001 entries one removal brings the
     * list back to 2000.
     */
    private void keepSizeUnderLimit() {
        while (chatRoomMessages.size() > MAX_MESSAGE_SIZE) {
            chatRoomMessages.remove(0);
        }
    }

    /**
     * Stores first, then emits, then trims. A subscriber therefore gets every new message, even
     * one added when the list is already full.
     */
    private void addChatRoomMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        chatRoomMessages.add(message);
        PublishProcessor<ChatRoomMessage> observable = getChatRoomMsgProcessor();
        // When the processor has no subscribers nothing is emitted, but the message stays stored.
        if (observable != null && observable.hasSubscribers()) {
            observable.onNext(message);
        }

        // Example: with 2000 stored, the 2001st message is emitted, and then the oldest stored
        // message is dropped.
        keepSizeUnderLimit();
    }

    /**
     * The Disposables from both subscribe calls are thrown away, so the subscriptions last as long
     * as the singleton.
     */
    @SuppressLint("CheckResult")
    private void observerChatRoomMessage() {
        ChatRoomEventNotice.getInstance().getChatRoomMsgFlowable()
                .subscribe(message -> {
                    if (message == null) {
                        return;
                    }
                    addChatRoomMessage(message);
                });

        // Only events with codes 2, 3, 4 and 8 carry a message that is stored here; any other code
        // is ignored.
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .subscribe(chatRoomEvent -> {
                    if (chatRoomEvent != null) {
                        switch (chatRoomEvent.getEvent()) {
                            case 2:
                            case 3:
                            case 4:
                            case 8:
                                ChatRoomMessage chatRoomMessage = chatRoomEvent.getChatRoomMessage();
                                if (chatRoomMessage == null) {
                                    // Returning inside the lambda only skips this one event; the
                                    // subscription goes on.
                                    return;
                                }
                                addChatRoomMessage(chatRoomMessage);
                                break;
                        }
                    }
                });

        // Construction ends by clearing the list and, when ChatRoomManager is available, seeding
        // it with that manager's first message.
        chatRoomDataRelease();
    }

    private void chatRoomDataRelease() {
        chatRoomDataRelease(true);
    }

    /**
     * Clears the messages and completes the processor, so current subscribers get onComplete.
     * Nulling the field makes the next getChatRoomMsgProcessor call create a new processor.
     */
    public void chatRoomDataRelease(boolean first) {
        chatRoomMessages.clear();
        if (chatRoomMsgProcessor != null) {
            chatRoomMsgProcessor.onComplete();
            chatRoomMsgProcessor = null;
        }
        if (first && ChatRoomManager.getInstance() != null) {
            // Added straight to the list instead of through addChatRoomMessage, so this seed
            // message is not emitted to subscribers.
            chatRoomMessages.add(ChatRoomManager.getInstance().getFirstMessageContent());
        }
    }

    /**
     * =========================================房间,位置信息==========================================================
     */

    /**
     * 判断当前用户账号是否在麦上
     *
     * @param account
     * @return true 在麦上
     */
    public boolean checkIsOnMicByAccount(String account) {
        // Compares the decimal form of each occupant's uid with account. The owner's separate seat
        // is not looked at, and every seat entry is taken to be non-null.
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        if (mMicQueueMemberMap == null) {
            return false;
        }

        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null) {
                ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                if (Objects.equals(String.valueOf(chatRoomMember.getUserId()), account)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearAnimationQueue() {
        if (mAllAnimationQueue != null) {
            mAllAnimationQueue.clear();
        }
    }

    /**
     * Together with getAnimationQueue and pollAnimationQueue this makes a FIFO queue: read the
     * head with getAnimationQueue, and remove it with pollAnimationQueue once it has been handled.
     */
    public void addAnimationQueue(Object animationInfo) {
        if (mAllAnimationQueue == null) {
            mAllAnimationQueue = new LinkedList<>();
        }
        mAllAnimationQueue.add(animationInfo);
    }

    /**
     * Peeks without removing, and returns null when the queue is empty.
     */
    public Object getAnimationQueue() {
        if (mAllAnimationQueue == null) {
            mAllAnimationQueue = new LinkedList<>();
        }
        return mAllAnimationQueue.peek();
    }

    public void pollAnimationQueue() {
        if (mAllAnimationQueue != null) {
            mAllAnimationQueue.poll();
        }
    }

    /**
     * Returns the backing list itself, so any change a caller makes changes the stored messages.
     */
    public List<ChatRoomMessage> getChatRoomMessages() {
        return chatRoomMessages;
    }

    /**
     * Returns a new processor when the field is null or the held one has completed, so
     * callers should not keep the returned instance across a chatRoomDataRelease.
     */
    public PublishProcessor<ChatRoomMessage> getChatRoomMsgProcessor() {
        if (chatRoomMsgProcessor == null) {
            chatRoomMsgProcessor = PublishProcessor.create();
        } else if (chatRoomMsgProcessor.hasComplete()) {
            chatRoomMsgProcessor = PublishProcessor.create();
        }
        return chatRoomMsgProcessor;
    }

    /**
     * Unlike chatRoomDataRelease, it keeps the processor and adds no seed message.
     */
    public void clearRoomMessage() {
        chatRoomMessages.clear();
    }

    /**
     * 增加管理员
     *
     * @param chatRoomMember
     */
    public void addAdminMember(ChatRoomMember chatRoomMember) {
        // Ignores null, and leaves an existing admin entry in place; addManagerMember, by
        // contrast, overwrites an entry with the same uid.
        if (chatRoomMember == null) {
            return;
        }
        if (!containsAdminMember(chatRoomMember.getUserId())) {
            get().addManagerMember(chatRoomMember);
        }
    }

    /**
     * 是否包含该管理员
     *
     * @param uid
     * @return
     */
    public boolean containsAdminMember(long uid) {
        // Admin keys are the decimal uid strings, so uid 123 is looked up as "123".
        return !roomManagerMap.isEmpty() && roomManagerMap.get(String.valueOf(uid)) != null;
    }

    /**
     * 当前组内成员应列表不为空 是否包含相应的Account
     *
     * @param account
     * @return
     */
    public ChatRoomMember getChatRoomMember(String account) {
        // account has to match the key format String.valueOf(userId), or the lookup returns null.
        if (!roomMemberMap.isEmpty()) {
            return roomMemberMap.get(account);
        }
        return null;
    }

    /**
     * 查询是否在麦上
     *
     * @param account
     * @return true在麦上,false不在
     */
    public boolean isOnMic(String account) {
        // Scans only the seat map. isOnMic(long) deals with the owner's separate seat before it
        // reaches this method.
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                ChatRoomMember chatRoom = roomQueueInfo.mChatRoomMember;
                if (Objects.equals(chatRoom.getUserId(), NumberParseUtils.toLong(account))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 移除列表里面的chatRoomMember这个对象
     *
     * @param chatRoomMember
     */
    public void removeChatRoomMember(ChatRoomMember chatRoomMember) {
        // Removes the member both from the map, by its decimal uid key, and from the deprecated
        // list. In the list only the first entry with that uid is removed, because of the break.
        if (!roomMemberMap.isEmpty() && chatRoomMember != null) {
            roomMemberMap.remove(String.valueOf(chatRoomMember.getUserId()));
        }
        if (!CollectionUtils.isEmpty(mRoomAllMemberList) && chatRoomMember != null) {
            Iterator<ChatRoomMember> iterator = mRoomAllMemberList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUserId() == chatRoomMember.getUserId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 移除列表里的成员
     *
     * @param account
     */
    public void removeChatRoomMember(String account) {
        // Same as the overload above, but the list match compares account with the decimal uid
        // string.
        if (!roomMemberMap.isEmpty()) {
            roomMemberMap.remove(account);
        }
        if (!CollectionUtils.isEmpty(mRoomAllMemberList)) {
            Iterator<ChatRoomMember> iterator = mRoomAllMemberList.iterator();
            while (iterator.hasNext()) {
                if (Objects.equals(String.valueOf(iterator.next().getUserId()), account)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 获取聊天室的位置
     *
     * @param account 聊天室的账户
     * @return 队列集合的位置
     */
    public int getMicPosition(String account) {
        // Long.valueOf throws NumberFormatException when account is null, empty or not numeric.
        return getMicPosition(Long.valueOf(account));
    }

    /**
     * 获取聊天室的位置
     *
     * @param account 聊天室的账户
     * @return 队列集合的位置
     */
    public int getMicPosition(long account) {
        // In 8- and 12-mic rooms the owner sits in the ordinary seat map. In other rooms the
        // owner's seat is roomOwnerQueueInfo, reported as -1 when occupied and POSITON_NOT_ON_MIC
        // when empty.
        if (isRoomOwner(account)) {
            if (is8MicRoom() || is12MicRoom()) {
                //8麦获取自己在哪个麦position
                int size = mMicQueueMemberMap.size();
                for (int i = 0; i < size; i++) {
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                        if (Objects.equals(roomQueueInfo.mChatRoomMember.getUserId(), account)) {
                            return mMicQueueMemberMap.keyAt(i);
                        }
                    }
                }
            } else {
                return AvRoomDataManager.get().isRoomOwnerOnMic() ? -1 : POSITON_NOT_ON_MIC;
            }
        } else {
            int size = mMicQueueMemberMap.size();
            for (int i = 0; i < size; i++) {
                RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                    if (Objects.equals(roomQueueInfo.mChatRoomMember.getUserId(), account)) {
                        return mMicQueueMemberMap.keyAt(i);
                    }
                }
            }
        }
        // Also reached when the owner of an 8- or 12-mic room is not found in the seat map.
        return POSITON_NOT_ON_MIC;
    }

    /**
     * 获取所有空闲的位置
     *
     * @return position 没有找到返回 Integer.MIN_VALUE
     */
    public int findFreePosition() {
        // Returns the first empty seat in SparseArray key order, which is ascending. Key -1 and
        // locked seats count too. Example: keys -1, 0, 1, with -1 filled and 0 empty, gives 0.
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);
                    RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
                    if (queueInfo.mChatRoomMember == null) {
                        return key;
                    }
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 获取所有空闲的位置(除了房主及上锁的)
     *
     * @return position 没有找到返回 Integer.MIN_VALUE
     */
    public int findFreePositionNoOwner() {
        // Skips key -1 and locked seats, so a free locked seat at 0 makes this move on to 1. Each
        // entry is expected to have a non-null mRoomMicInfo.
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);
                    if (key == POS_ROOM_OWNER) {
                        continue;
                    }
                    RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
                    if (queueInfo.mChatRoomMember == null && !queueInfo.mRoomMicInfo.isMicLock()) {
                        return key;
                    }
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 获取当前麦位的信息
     *
     * @param micPosition 麦位的位置
     * @return 麦位成员的信息
     */
    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        // outside 8- and 12-mic rooms the owner's seat (-1) is kept in roomOwnerQueueInfo
        if (micPosition == POS_ROOM_OWNER && !is8MicRoom() && !is12MicRoom()) return roomOwnerQueueInfo;
        // A position at or above the entry count gives null; for smaller positions SparseArray.get
        // returns null when the key is absent. Example: with 9 entries, position 9 gives null.
        return micPosition >= mMicQueueMemberMap.size() ? null : mMicQueueMemberMap.get(micPosition);
    }

    /**
     * 根据uid获取麦位信息
     *
     * @param uid 用户uid
     * @return
     */
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(long uid) {
        return getRoomQueueMemberInfoByAccount(String.valueOf(uid));
    }

    /**
     * Returns null when there is no current room. Outside 8- and 12-mic rooms the owner always
     * gets roomOwnerQueueInfo, even when that seat has no member.
     */
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        if (mCurrentRoomInfo == null) {
            return null;
        }

        if (isRoomOwner(account) && !is8MicRoom() && !is12MicRoom()) {
            return roomOwnerQueueInfo;
        }

        if (mMicQueueMemberMap == null) {
            return null;
        }

        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                if (Objects.equals(chatRoomMember.getUserId(), NumberParseUtils.toLong(account))) {
                    return roomQueueInfo;
                }
            }
        }
        return null;
    }

    /**
     * True when the logged-in user is an admin or the owner of the current room.
     */
    public boolean isManager() {
        return AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isRoomOwner();
    }

    /**
     * 是否是管理员
     *
     * @param account
     * @return
     */
    public boolean isManager(String account) {
        return AvRoomDataManager.get().isRoomAdmin(account) || AvRoomDataManager.get().isRoomOwner(account);
    }

    /**
     * 查看是否是当前登陆用户
     *
     * @param account
     * @return 是否是当前登陆用户
     */
    public boolean isOwner(String account) {
        // Compares with the logged-in uid from AuthModel, not with the room's owner; isRoomOwner
        // makes that check.
        return Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isOwner(long uid) {
        return uid == AuthModel.get().getCurrentUid();
    }

    /**
     * 当前用户是否在麦上
     */
    public boolean isOwnerOnMic() {
        // Goes through isOnMic(long), so a current user who owns the room is checked against the
        // owner's separate seat where that applies.
        return isOnMic(AuthModel.get().getCurrentUid());
    }

    /**
     * 判断当前用户是否是管理员
     */
    public boolean isRoomAdmin() {
        return isRoomAdmin(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * 判断给定用户是否是管理员
     */
    public boolean isRoomAdmin(String account) {
        if (roomManagerMap.isEmpty()) {
            return false;
        } else {
            return roomManagerMap.get(account) != null;
        }
    }

    /**
     * 判断给定用户是否是管理员
     */
    public boolean isRoomAdmin(long account) {
        // A uid of zero or below gives false without any lookup.
        if (account > 0) {
            return isRoomAdmin(String.valueOf(account));
        } else {
            return false;
        }
    }

    /**
     * 判断给定用户是否是房主
     */
    public boolean isRoomOwner(String account) {
        // Compares the decimal form of the room's uid with account; false when no room is set.
        return mCurrentRoomInfo != null && Objects.equals(String.valueOf(mCurrentRoomInfo.getUid()), account);
    }

    /**
     * 判断给定用户是否是房主
     */
    public boolean isRoomOwner(long account) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == account;
    }

    /**
     * 房主自己
     *
     * @return true 房主
     */
    public boolean isRoomOwner() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == AuthModel.get().getCurrentUid();
    }

    /**
     * 添加管理员
     *
     * @param chatRoomMember
     */
    public void addManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        // Overwrites any entry already stored for the same uid.
        roomManagerMap.put(String.valueOf(chatRoomMember.getUserId()), chatRoomMember);
    }

    /**
     * 移除管理员
     *
     * @param accout
     */
    public void removeManagerMember(String accout) {
        // A null or empty account is ignored.
        if (!roomManagerMap.isEmpty() && !TextUtils.isEmpty(accout)) {
            roomManagerMap.remove(accout);
        }
    }


    /**
     * 获取正确的用户账号
     *
     * @param micPosition
     * @return
     */
    public String getRoomQueueMemberUidByMicPosition(int micPosition) {
        // Works for the owner position -1 as well, through getRoomQueueMemberInfoByMicPosition.
        // Returns null for an empty or unknown seat.
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
            return String.valueOf(roomQueueInfo.mChatRoomMember.getUserId());
        } else {
            return null;
        }
    }

    /**
     * 房主是否在麦上
     *
     * @return true 在麦上
     */
    public boolean isRoomOwnerOnMic() {
        // Looks only at roomOwnerQueueInfo, whatever the room type.
        return roomOwnerQueueInfo != null && roomOwnerQueueInfo.getMChatRoomMember() != null;
    }

    /**
     * 判断给定用户是否在麦上
     *
     * @param account
     * @return
     */
    public boolean isOnMic(long account) {
        // In rooms other than 8- and 12-mic rooms the owner is checked against the separate owner
        // seat; everyone else is searched in the seat map.
        if (isRoomOwner(account) && !is8MicRoom() && !is12MicRoom()) {
            return isRoomOwnerOnMic();
        } else {
            return isOnMic(String.valueOf(account));
        }
    }

    /**
     * 重置房间信息的所有麦位成员
     */
    public void resetMicMembers() {
        // Empties each seat but keeps its entry and mic info. The owner's separate seat is not
        // touched, and entries are taken to be non-null.
        int count = mMicQueueMemberMap.size();
        for (int i = 0; i < count; i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info.mChatRoomMember != null) {
                info.mChatRoomMember = null;
            }
        }
    }

    /**
     * account is parsed as the target seat key. Any seat already holding the same uid is emptied
     * and its gift-value observer removed. Example: uid 42 on seat 2, called with "5", leaves seat
     * 2 empty and seat 5 holding the new info.
     */
    public void addRoomQueueInfo(String account, RoomQueueInfo otherRoomQueueInfo) {
        if (otherRoomQueueInfo == null) {
            return;
        }
        if (otherRoomQueueInfo.mChatRoomMember == null) {
            return;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric account.
        int queryPosition = Integer.valueOf(account);
        int length = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < length; i++) {
            RoomQueueInfo info = AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null) {
                //新的值和旧的值uid相等的话,把旧麦位置空
                if (Objects.equals(info.mChatRoomMember.getUserId(), otherRoomQueueInfo.mChatRoomMember.getUserId())) {
                    if (info.giftValueData != null) {
                        info.giftValueData.removeObserver();
                    }
                    Log.i("remove roomMember", info.mChatRoomMember.getUserId() + " " + info.mChatRoomMember.getNick());
                    // The put replaces an existing key, so the entry count and index order stay
                    // the same and keyAt and valueAt stay valid through the loop.
                    mMicQueueMemberMap.put(AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i), new RoomQueueInfo(info.mRoomMicInfo, null));
                }
            }
        }
        // Stored after the loop, so the new entry is not emptied even when the target seat already
        // held the same uid.
        mMicQueueMemberMap.put(queryPosition, otherRoomQueueInfo);
    }


    public boolean currentRoomIsNotNull() {
        return mCurrentRoomInfo != null;
    }

    /**
     * 聊天室成员改变信息
     *
     * @param target
     */
    @Deprecated
    public void updateQueueChatRoomMemberExtension(String account, Map<String, String> target) {
        // Replaces custom info on every seat whose uid matches account. The cast throws
        // ClassCastException if the member is not an AppChatRoomMember.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        int length = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < length; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo info = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (info != null && info.mChatRoomMember != null) {
                if (account.equals(String.valueOf(info.mChatRoomMember.getUserId()))) {
                    ((AppChatRoomMember) info.mChatRoomMember).setCustomInfo(target);
                }
            }
        }
    }


    /**
     * 只比较麦上成员的uid,不修改任何数据
     *
     * @param target
     */
    @Deprecated
    public void updateQueueChatRoomMemberExtension(ChatRoomMember target) {
        int size = AvRoomDataManager.get().mMicQueueMemberMap.size();
        if (target == null || target.getRemoteExt() == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo tags = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
            if (tags == null) {
                continue;
            }
            ChatRoomMember info = tags.mChatRoomMember;
            if (info == null) {
                continue;
            }
            Objects.equals(target.getUserId(), info.getUserId());
        }

    }


    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ChatRoomMember> getRoomMemberMap() {
        return roomMemberMap;
    }

    /**
     * This and the following room-type checks return false when no room is set, and otherwise
     * compare getType() with one RoomInfo constant.
     */
    public boolean isAnchorMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_LIGHT_CHAT;
    }

    public boolean isEntertainmentMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_HOME_PARTY;
    }

    public boolean isBlindDateMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_BLIND_DATE;
    }

    public boolean isCpRoom() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_CP;
    }

    /**
     * 8麦
     *
     * @return
     */
    public boolean is8MicRoom() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_MIC_8;
    }

    /**
     * 12麦
     *
     * @return
     */
    public boolean is12MicRoom() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_MIC_12;
    }

    /**
     * 获取当前房间麦上人数
     *
     * @return
     */
    public int getMicroMemberCount() {
        // Counts occupied seats in the map, plus one when roomOwnerQueueInfo is occupied. Example:
        // 3 occupied seats with the owner seated gives 4.
        int micCount = 0;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null) {
                micCount++;
            }
        }
        //加上房主麦
        if (isRoomOwnerOnMic()) {
            micCount++;
        }
        return micCount;
    }

    public RoomInfo getCurrentRoom() {
        return mCurrentRoomInfo;
    }

    /**
     * Does not refresh roomData; that happens only through updateRoomInfo.
     */
    public void setCurrentRoom(RoomInfo mCurrentRoomInfo) {
        this.mCurrentRoomInfo = mCurrentRoomInfo;
    }

    /**
     * Returns -1 when no room is set.
     */
    public int getDatingStatus() {
        RoomInfo currentRoom = getCurrentRoom();
        return currentRoom != null ? currentRoom.getDatingStatus() : -1;
    }

    /**
     * 公屏是否被管理员关闭
     */
    public boolean closeScreenBySAdmin() {
        // Only a flag value of 1 counts as closed.
        if (mCurrentRoomInfo != null && mCurrentRoomInfo.getCloseScreenFlag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是否隐藏房间
     *
     * @return
     */
    public boolean isHideRoom() {
        if (mCurrentRoomInfo != null && mCurrentRoomInfo.getHideFlag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 设置房间隐藏与否
     */
    public void setRoomHideState(boolean isHide) {
        if (mCurrentRoomInfo == null) {
            return;
        }
        // Stored as 1 for hidden and 0 for shown, which is the value isHideRoom reads.
        mCurrentRoomInfo.setHideFlag(isHide ? 1 : 0);
    }

    /**
     * 是否开启纯净模式或关闭盲盒
     */
    public boolean isOpenPureMode() {
        RoomInfo currentRoomInfo = get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return false;
        }

        return currentRoomInfo.isPureMode() || currentRoomInfo.isCloseBox();
    }

    /**
     * 是否关闭公屏
     *
     * @return
     */

    public boolean isCloseScreen() {
        RoomInfo currentRoomInfo = get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return false;
        }
        return currentRoomInfo.isCloseScreen();
    }

    public boolean isMyScreenClosed() {
        return isMyScreenClosed;
    }

    public void setMyScreenClosed(boolean myScreenClosed) {
        isMyScreenClosed = myScreenClosed;
    }

    public boolean isClosedQuickMsg() {
        return closedQuickMsg;
    }

    public void setClosedQuickMsg(boolean closedQuickMsg) {
        this.closedQuickMsg = closedQuickMsg;
    }

    public GameInfo getCurrentGame() {
        return currentGameInfo;
    }

    public void setCurrentGame(GameInfo json) {
        this.currentGameInfo = json;
    }

    public boolean isGameMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_GAME;
    }

    /**
     * True only in a CP room whose limit type is non-empty.
     */
    public boolean isCpRoomLock() {
        if (mCurrentRoomInfo == null) {
            return false;
        }
        return isCpRoom() && !TextUtils.isEmpty(mCurrentRoomInfo.getLimitType());
    }

    /**
     * 房间是否设置了密码
     */
    public boolean isRoomLock() {
        return mCurrentRoomInfo != null && !TextUtils.isEmpty(mCurrentRoomInfo.getRoomPwd());
    }

    /**
     * Order matters: leave the audio channel, clear the room and member state, reset and seed the
     * message list, then empty the animation queue.
     */
    public void release() {
        AudioEngineManager.get().leaveChannel();
        clear();
        chatRoomDataRelease();
        clearAnimationQueue();
    }

    /**
     * Leaves some fields as they are, among them currentGameInfo, tempRoom, the blind-date data,
     * isCollected, enterRoomTime and liveEndInfo.
     */
    public void clear() {
        clearMembers();
        if (mEnterChatRoomResultData != null) {
            mEnterChatRoomResultData = null;
        }
        if (mCurrentRoomInfo != null) {
            mCurrentRoomInfo = null;
        }
        haveSelfChange = false;
        //原房间的数据归0
        GiftValueMrg.get().clearObserver();
        MicCountDownTimerManager.getInstance().clearObserver();
        MicCountDownTimerManager.getInstance().stopAllCountDown();
        mMicQueueMemberMap.clear();
        isMyScreenClosed = false;
        roomOwner = null;
        // The owner's gift observer is removed only when both giftValueData and its getLdValue()
        // are non-null.
        if (roomOwnerQueueInfo != null) {
            if (roomOwnerQueueInfo.giftValueData != null
                    && roomOwnerQueueInfo.giftValueData.getLdValue() != null) {
                roomOwnerQueueInfo.giftValueData.removeObserver();
            }
            roomOwnerQueueInfo = null;
        }

        mHeadWearMap.clear();
        roomNoDestory = false;
        redBagInfoList.clear();
        redBagNum = 0;
        roomData.release();
        enterRoomEffectAnimationDataList.clear();
        roomBanTextInfo = null;
        if (gameFastMatchResult != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new GameFastMatchClearEvent());
        }
        gameFastMatchResult = null;
    }

    /**
     * 清空所有成员信息
     */
    public void clearMembers() {
        // Resets members only; the seat map and roomOwnerQueueInfo are left for clear() to reset.
        if (mOwnerMember != null) {
            mOwnerMember = null;
        }
        if (mRoomCreateMember != null) {
            mRoomCreateMember = null;
        }
        mRoomAllMemberList.clear();
        roomMemberMap.clear();
        roomManagerMap.clear();
        mRoomFixedMemberList.clear();
        mRoomLimitMemberList.clear();
        mRoomNormalMemberList.clear();
    }

    public HomeBannerInfo getGiftBannerInfo() {
        return mGiftBannerInfo;
    }

    public void setGiftBannerInfo(HomeBannerInfo mGiftBannerInfo) {
        this.mGiftBannerInfo = mGiftBannerInfo;
    }

    public long getEnterRoomTime() {
        return enterRoomTime;
    }


    public void setEnterRoomTime(long time) {
        enterRoomTime = time;
    }

    /**
     * True when no room is set, or when the argument differs from the current room's getUid().
     */
    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomId) {
        if (mCurrentRoomInfo == null) {
            return true;
        } else return mCurrentRoomInfo.getUid() != roomId;
    }


    public boolean isLeaveMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode();
    }

    /**
     * True when the room mode type equals RoomModeType.OPEN_MICRO_MODE; false with no room.
     */
    public boolean isQueuingMicro() {
        if (mCurrentRoomInfo == null) {
            return false;
        }
        return mCurrentRoomInfo.getRoomModeType() == RoomModeType.OPEN_MICRO_MODE;
    }

    /**
     * 给定房间是否处于排麦模式
     */
    public boolean isRoomInQueuingMicMode(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return false;
        }
        return roomInfo.getRoomModeType() == RoomModeType.OPEN_MICRO_MODE;
    }

    public boolean isInteractiveMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_INTERACTIVE;

    }


    public boolean isCoupleMatching() {
        if (mCurrentRoomInfo == null) {
            return false;
        }
        return mCurrentRoomInfo.isLoverMatchingRoom();
    }

    /**
     * CP rooms never show gift values, whatever the room flag says.
     */
    public boolean isShowGiftValue() {
        return !isCpRoom() && mCurrentRoomInfo != null && mCurrentRoomInfo.isShowGiftValue();
    }

    /**
     * Needs a current room, and then either anchor mode or a non-empty seat map. Example: a room
     * is set but the map has been cleared, which gives false unless in anchor mode.
     */
    public boolean isInRoom() {
        return mCurrentRoomInfo != null && mMicQueueMemberMap != null && (mCurrentRoomInfo.isAnchorMode() || mMicQueueMemberMap.size() > 0);
    }

    /**
     * The ban flag goes into isBanText, while the target uid goes into roomBanTextInfo, which is
     * created if missing.
     */
    public void setBanText(long targetUid, boolean ban) {
        this.isBanText = ban;
        if (roomBanTextInfo == null) {
            roomBanTextInfo = new RoomBanTextInfo();
        }
        this.roomBanTextInfo.setTargetUid(targetUid);
    }

    public boolean isBanText() {
        return isBanText;
    }

    public void setBanTextEndTime(long time) {
        if (roomBanTextInfo == null) {
            roomBanTextInfo = new RoomBanTextInfo();
        }
        roomBanTextInfo.setMuteEndTime(time);
    }

    /**
     * True when the current user's seat has an expiry later than now. Example: expiredTime 10000
     * with current time 9000 leaves 1000 > 0, so true. Outside 8- and 12-mic rooms an owner is
     * checked against roomOwnerQueueInfo.
     */
    public boolean isStartCountdown() {
        RoomQueueInfo info = getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
        if (info == null) {
            return false;
        }
        ChatRoomMember buff = info.getMChatRoomMember();
        if (buff == null) {
            return false;
        }
        return buff.getUserId() == AuthModel.get().getCurrentUid() && info.getExpiredTime() - CurrentTimeUtils.getCurrentTime() > 0;
    }

    public void addEnterRoomEffectAnimationData(EnterRoomEffectAnimationData data) {
        if (enterRoomEffectAnimationDataList == null) {
            enterRoomEffectAnimationDataList = new ArrayList<>();
        }
        // When nothing is queued, the data is passed to org.greenrobot.eventbus.EventBus.getDefault().post inside an
        // EnterRoomEffectAnimationEvent and not stored; only data arriving while the list is
        // non-empty is queued.
        if (CollectionUtils.isEmpty(enterRoomEffectAnimationDataList)) {
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new EnterRoomEffectAnimationEvent(data));
        } else {
            enterRoomEffectAnimationDataList.add(data);
        }
    }

    public boolean hasEnterRoomEffectAnimationData() {
        return !CollectionUtils.isEmpty(enterRoomEffectAnimationDataList);
    }

    /**
     * Removes the head, so items come out in arrival order; returns null when nothing is queued.
     */
    public EnterRoomEffectAnimationData popEnterRoomEffectAnimationData() {
        if (enterRoomEffectAnimationDataList == null) {
            enterRoomEffectAnimationDataList = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(enterRoomEffectAnimationDataList)) {
            return enterRoomEffectAnimationDataList.remove(0);
        }
        return null;
    }

    /**
     * Like popEnterRoomEffectAnimationData, but leaves the head in place.
     */
    public EnterRoomEffectAnimationData peekEnterRoomEffectAnimationData() {
        if (enterRoomEffectAnimationDataList == null) {
            enterRoomEffectAnimationDataList = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(enterRoomEffectAnimationDataList)) {
            return enterRoomEffectAnimationDataList.get(0);
        }
        return null;
    }


    public void setTempRoom(RoomInfo tempRoom) {
        this.tempRoom = tempRoom;
    }

    public RoomInfo getTempRoom() {
        return tempRoom;
    }

    public void cleanBlindDateRoomDataInfos() {
        if (mBlindDateRoomDataInfos != null) {
            mBlindDateRoomDataInfos.clear();
        }
    }

    public List<BlindDateRoomDataInfo> getBlindDateRoomDataInfos() {
        if (mBlindDateRoomDataInfos == null) {
            mBlindDateRoomDataInfos = new ArrayList<>();
        }
        return mBlindDateRoomDataInfos;
    }

    /**
     * A second put for the same position replaces the earlier uid.
     */
    public void putBlindDateVipData(int position, long uid) {
        if (mBlindDateVipMap == null) {
            mBlindDateVipMap = new HashMap<>();
        }

        mBlindDateVipMap.put(position, uid);
    }

    public void cleanBlindDateVipData() {
        if (mBlindDateVipMap != null) {
            mBlindDateVipMap.clear();
        }
    }

    public void putBlindDateHatData(int position, BlindDateRoomDataInfo dateRoomDataInfo) {
        if (mBlindDateHatMap == null) {
            mBlindDateHatMap = new HashMap<>();
        }

        mBlindDateHatMap.put(position, dateRoomDataInfo);
    }

    public Map<Integer, BlindDateRoomDataInfo> getBlindDateHatMap() {
        if (mBlindDateHatMap == null) {
            mBlindDateHatMap = new HashMap<>();
        }
        return mBlindDateHatMap;
    }

    public Map<Integer, Long> getBlindDateVipMap() {
        if (mBlindDateVipMap == null) {
            mBlindDateVipMap = new HashMap<>();
        }
        return mBlindDateVipMap;
    }

    public void cleanBlindDateHatMap() {
        if (mBlindDateHatMap != null) {
            mBlindDateHatMap.clear();
        }
    }

    public BlindDateRoomDataInfo getVIPDateRoomDataInfo() {
        return vipDateRoomDataInfo;
    }

    public void setVIPDateRoomDataInfo(BlindDateRoomDataInfo vipDateRoomDataInfo) {
        this.vipDateRoomDataInfo = vipDateRoomDataInfo;
    }

    public void recoveryVipUid() {
        vipUid = 0;
    }

    public void setVipUid(long vipUid) {
        this.vipUid = vipUid;
    }

    public long getVipUid() {
        return vipUid;
    }

    public boolean isHasBlindDateRoom() {
        return hasBlindDateRoom;
    }

    public void setHasBlindDateRoom(boolean hasBlindDateRoom) {
        this.hasBlindDateRoom = hasBlindDateRoom;
    }

    /**
     * Every seat whose occupant has the same uid gets this member object. The owner's separate
     * seat is not updated, and a null member is ignored.
     */
    public void updateMicQueueMemberInfo(ChatRoomMember chatRoomMember) {
        int count = mMicQueueMemberMap.size();

        if (chatRoomMember == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(key);
            if (roomQueueInfo == null) {
                continue;
            }
            if (roomQueueInfo.mChatRoomMember == null) {
                continue;
            }

            if (Objects.equals(chatRoomMember.getUserId(), roomQueueInfo.mChatRoomMember.getUserId())) {
                roomQueueInfo.setMChatRoomMember(chatRoomMember);
                mMicQueueMemberMap.put(key, roomQueueInfo);
            }
        }
    }

    /**
     * The annotation requires main-thread calls; the current mCurrentRoomInfo is pushed into
     * roomData.
     */
    @MainThread
    public void updateRoomInfo() {
        roomData.updateValue(mCurrentRoomInfo);
    }

    public RoomData getRoomData() {
        return roomData;
    }

    public long getRedBagNum() {
        return redBagNum;
    }

    public void setRedBagNum(long redBagNum) {
        this.redBagNum = redBagNum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * Appends, then prunes expired entries from the front of the list.
     */
    public void addRedBagInfo(SendRedBagInfo redBagInfo) {
        if (redBagInfoList == null) {
            redBagInfoList = new ArrayList<>();
        }
        redBagInfoList.add(redBagInfo);

        cleanUpRedBagInfoList();
    }

    /**
     * Reads the head without removing it, and logs when the list is empty.
     */
    public SendRedBagInfo getFirstRedBagInfo() {
        if (redBagInfoList == null) {
            redBagInfoList = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(redBagInfoList)) {
            return redBagInfoList.get(0);
        } else {
            AbsNimLog.e("hehe", "red bag info list is empty");
        }
        return null;
    }

    public List<SendRedBagInfo> getRedBagInfoList() {
        if (redBagInfoList == null) {
            redBagInfoList = new ArrayList<>();
        }
        return redBagInfoList;
    }

    /**
     * Stops at the first entry that has not expired. Example: end times 100, 300, 200 at time 250
     * remove only the first entry and keep 300 and 200.
     */
    public void cleanUpRedBagInfoList() {
        if (redBagInfoList == null) {
            return;
        }
        Iterator<SendRedBagInfo> iterator = redBagInfoList.iterator();
        while (iterator.hasNext()) {
            SendRedBagInfo info = iterator.next();
            if (info.getDelayTimeEnd() < CurrentTimeUtils.getCurrentTime()) {
                iterator.remove();
            } else {
                break;
            }
        }

    }

    public LiveCloseInfo getLiveEndInfo() {
        return liveEndInfo;
    }

    public void setLiveEndInfo(LiveCloseInfo liveEndInfo) {
        this.liveEndInfo = liveEndInfo;
    }

    public GameFastMatchResult getGameFastMatchResult() {
        return gameFastMatchResult;
    }

    public void setGameFastMatchResult(GameFastMatchResult gameFastMatchResult) {
        this.gameFastMatchResult = gameFastMatchResult;
    }

    /**
     * Needs a stored match result with a non-zero match time, and the current user must own the
     * room.
     */
    public boolean isFromGameFastMatch() {
        return gameFastMatchResult != null && gameFastMatchResult.getMatchTime() != 0 && isRoomOwner();
    }

    public List<LiveTask> getRoomLiveTaskList() {
        return roomLiveTaskList;
    }

    public void setRoomLiveTaskList(List<LiveTask> roomLiveTaskList) {
        this.roomLiveTaskList = roomLiveTaskList;
    }

    /**
     * Adds or overwrites entries by decimal uid and never removes existing admins; a null list is
     * ignored.
     */
    public void setRoomManagerMap(List<ChatRoomMember> chatRoomMembers) {
        if (chatRoomMembers == null) {
            return;
        }
        for (ChatRoomMember chatRoomMember : chatRoomMembers) {
            roomManagerMap.put(String.valueOf(chatRoomMember.getUserId()), chatRoomMember);
        }
    }

    public UserInfo getRoomOwner() {
        return roomOwner;
    }

    public void setRoomOwner(UserInfo roomOwner) {
        this.roomOwner = roomOwner;
    }

    /**
     * Returns 0 when no room is set.
     */
    public long getRoomUid() {
        return mCurrentRoomInfo == null ? 0L : mCurrentRoomInfo.getUid();
    }

    public long getRoomId() {
        return mCurrentRoomInfo == null ? 0L : mCurrentRoomInfo.getRoomId();
    }

    public RoomBanTextInfo getRoomBanTextInfo() {
        return roomBanTextInfo;
    }

    public void setRoomBanTextInfo(RoomBanTextInfo roomBanTextInfo) {
        this.roomBanTextInfo = roomBanTextInfo;
    }

    /**
     * Returns 0 when no ban info is stored.
     */
    public long getBanTextEndTime() {
        return roomBanTextInfo != null ? roomBanTextInfo.getMuteEndTime() : 0L;
    }

    public RoomQueueInfo getRoomOwnerQueueInfo() {
        return roomOwnerQueueInfo;
    }

    /**
     * The first call stores the object as given. Later calls copy six fields into the existing
     * object, so references handed out earlier, for example by getRoomQueueMemberInfoByAccount,
     * see the new values. giftValueData is not copied. A RoomOwnerChangedEvent is posted on every
     * call.
     */
    public void setRoomOwnerQueueInfo(RoomQueueInfo roomOwnerQueueInfo) {
        if (this.roomOwnerQueueInfo == null) {
            this.roomOwnerQueueInfo = roomOwnerQueueInfo;
        } else {
            // 保留原对象,逐项更新
            this.roomOwnerQueueInfo.setExpiredTime(roomOwnerQueueInfo.getExpiredTime());
            this.roomOwnerQueueInfo.setGender(roomOwnerQueueInfo.getGender());
            this.roomOwnerQueueInfo.setGroupType(roomOwnerQueueInfo.getGroupType());
            this.roomOwnerQueueInfo.setMChatRoomMember(roomOwnerQueueInfo.getMChatRoomMember());
            this.roomOwnerQueueInfo.setMicTimerData(roomOwnerQueueInfo.getMicTimerData());
            this.roomOwnerQueueInfo.setMRoomMicInfo(roomOwnerQueueInfo.getMRoomMicInfo());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new RoomOwnerChangedEvent());
    }

    public RoomTimeInfo getRoomTimeInfo() {
        return mRoomTimeInfo;
    }

    public void setRoomTimeInfo(RoomTimeInfo mRoomTimeInfo) {
        this.mRoomTimeInfo = mRoomTimeInfo;
    }

    /**
     * Created lazily, so callers always get a non-null map.
     */
    public SparseArray<Point> getMicPointMap() {
        if (mMicPointMap == null) {
            mMicPointMap = new SparseArray<>();
        }
        return mMicPointMap;
    }
}

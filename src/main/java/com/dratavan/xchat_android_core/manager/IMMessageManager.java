/*
 * Wraps the NetEase IM message service for the app. One shared instance registers observers for
 * incoming messages, recent contacts and message status in init, and removes them in unInit.
 * Incoming custom messages are routed by their attachment's first and second codes into EventBus
 * events or into updates of the room medal LiveData and the cached login user. Recent-contact
 * changes and deletions are both republished on EventBus as lists. The other methods forward
 * queries, history pulls and settings to MsgService or FriendService, and some of them first check
 * AuthModel's IM login state.
 */
package com.dratavan.xchat_android_core.manager;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.xchat_android_core.activity.event.ActivityEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LotteryAttachment;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.level.event.MedalLevelUpEvent;
import com.dratavan.xchat_android_core.room.attachment.RoomMedalAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondAgreeAttachment;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.web.event.WebViewRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * @Description 网易云信消息管理类
 */

public class IMMessageManager {

    private static final String TAG = "IMMessageManager";

    public static IMMessageManager get() {
        return Helper.getInstance();
    }

    /**
     * Holder class: JVM class initialization creates the instance once, on the first call to
     * get().
     */
    private static final class Helper {
        private static final IMMessageManager INSTANCE = new IMMessageManager();

        static IMMessageManager getInstance() {
            return INSTANCE;
        }
    }

    private IMMessageManager() {

    }

    /**
     * 接收消息观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = (List<IMMessage> messages)->{
        // Null or empty batches are ignored. Each message in a batch is handled on its own, and
        // non-custom messages are only logged.
        if (messages != null && messages.size() > 0) {
            for (IMMessage message : messages) {
                Log.e(TAG, "registerInComingMessage: " + message);
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // A null attachment skips straight to the next message, including the
                    // couple-card check further down.
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    if (attachment == null) {
                        continue;
                    }
                    // The first code selects the handler. Codes not listed fall to the default and
                    // still reach the couple-card check below.
                    switch (attachment.getFirst()) {
                        case 13:
                            // 抽奖
                            LotteryAttachment lotteryAttachment = ((LotteryAttachment) message.getAttachment());
                            // Two events are posted in order: ActivityEvent carrying the lottery
                            // info, then a WebViewRefreshEvent.
                            EventBus.getDefault().post(new ActivityEvent()
                                    .setLotteryInfo(lotteryAttachment.getLotteryInfo()));
                            EventBus.getDefault().post(new WebViewRefreshEvent());
                            break;
                        case 66:
                            // 房间勋章
                            RoomMedalAttachment medalAttachment = (RoomMedalAttachment) attachment;
                            // Second code 661 only updates the medal. Code 662 posts
                            // MedalLevelUpEvent first and then updates, and any other second code
                            // does nothing.
                            switch (attachment.getSecond()) {
                                case 661:
                                    updateRoomMedal(medalAttachment.getMRoomMedal());
                                    break;
                                case 662:
                                    EventBus.getDefault().post(new MedalLevelUpEvent(medalAttachment.getMRoomMedal()));
                                    updateRoomMedal(medalAttachment.getMRoomMedal());
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 24:
                            // 等级、魅力等级升级
                            LevelUpAttachment mLevelUpAttachment = (LevelUpAttachment) message.getAttachment();
                            // Both branches pass the attachment's levelName. A second code other
                            // than 241 or 242 posts nothing.
                            if (mLevelUpAttachment.getSecond() == 241) {
                                EventBus.getDefault().post(new LevelUpEvent().setLevelName(mLevelUpAttachment.levelName));
                            } else if (mLevelUpAttachment.getSecond() == 242) {
                                EventBus.getDefault().post(new CharmLevelUpEvent().setLevelName(mLevelUpAttachment.levelName));
                            }
                            break;
                        default:
                            break;

                    }
                    // Checked by type, not by code, after the switch, so it applies whatever first
                    // code the attachment carries. Calling subscribe() with no handlers starts the
                    // refresh and discards its result.
                    if (attachment instanceof CoupleCardRespondAgreeAttachment) {
                        //更新当前用户
                        UserModel.get().updateCurrentUserInfo().subscribe();
                    }
                }
            }
        }
    };

    //更新房间装备勋章
    private void updateRoomMedal(RoomMedal medal) {
        // Medals not marked in use are ignored, so only the equipped medal reaches the room data.
        if (!medal.isUsing()) return;
        MutableLiveData<UserInfo.UserMedalBean> roomMedalData = AvRoomDataManager.get().getRoomData().getRoomMedalData();
        // Reuses the existing bean when one is set, so fields other than the medal and hasMedal
        // keep their values. A new bean is made only when the LiveData holds null.
        UserInfo.UserMedalBean user = roomMedalData.getValue();
        if (user == null) {
            user = new UserInfo.UserMedalBean();
        }
        user.setUserMedal(medal);
        user.setHasMedal(true);
        // Under the LiveData contract, setValue must be called on the main thread.
        roomMedalData.setValue(user);
        // The cached login user, when present, is given the updated bean as well.
        if (UserModel.get().getCacheLoginUserInfo() != null){
            UserModel.get().getCacheLoginUserInfo().setUserMedal(user);
        }
    }

    Observer<IMMessage> msgStatusObserver = (IMMessage message)->{
    };

    /**
     * Passing true adds the observer and false removes it; init and unInit pass matching values.
     */
    private void registerInComingMessage(boolean register) {
        // 注册接收消息观察者
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    //最近联系人变化监听
    Observer<List<RecentContact>> recentContactObserver = recentContacts -> {
        // Posts the list object itself, so EventBus subscribers match on List. Null or empty
        // updates are not posted.
        if (recentContacts != null && recentContacts.size() > 0){
            EventBus.getDefault().post(recentContacts);
        }
    };

    //删除最近联系人监听
    Observer<RecentContact> deleteContactObserver = contact -> {
        if (contact != null){
            // Wraps the deleted contact in a one-element list so it is posted as a List, like the
            // updates above.
            EventBus.getDefault().post(Collections.singletonList(contact));
        }
    };

    /**
     * Adds or removes both contact observers together so they are always in the same state.
     */
    private void registerRecentContactObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteContactObserver, register);
    }

    private void registerMsgStatusObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, register);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long time,
                                                                    QueryDirectionEnum direction, int limit) {
        return NIMClient.getService(MsgService.class).queryMessageListExTime(anchor, time, direction, limit);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> messageList) {
        return NIMClient.getService(MsgService.class).queryMessageListByUuid(messageList);
    }

    /**
     * Returns the list directly rather than a future, so the lookup finishes on the caller's
     * thread before this method returns.
     */
    public List<IMMessage> queryMessageListByUuidBlock(List<String> messageList) {
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(messageList);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum msgTypeEnum, IMMessage anchor, int limit) {
        return NIMClient.getService(MsgService.class).queryMessageListByType(msgTypeEnum, anchor, limit);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
                                                                QueryDirectionEnum direction, int limit, boolean isIncludeAnchor) {
        return NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, isIncludeAnchor);
    }

    public void searchAllMessageHistory(String keyword, List<String> accounts, long time, int limit) {
        NIMClient.getService(MsgService.class).searchAllMessageHistory(keyword, accounts, time, limit).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {

            }
        });
    }

    public void searchMessageHistory(String keyword, List<String> accounts, IMMessage anchor, int limit) {
        NIMClient.getService(MsgService.class).searchMessageHistory(keyword, accounts, anchor, limit).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {

            }
        });
    }

    /**
     * Returns 0 without asking the SDK when IM is not logged in. So 0 can mean either no unread
     * messages or no IM login.
     */
    public int queryUnreadMsg() {
        int unRead = 0;
        if (AuthModel.get().isImLogin()) {
            unRead = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        }
        return unRead;
    }

    /**
     * Deletes only P2P sessions. When IM is not logged in, this starts an SDK login and logs an
     * error instead; the contact is not deleted in that call, and nothing here retries.
     */
    public void deleteRecentContact(String account) {
        if (AuthModel.get().isImLogin()) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
        } else {
            AuthModel.get().nimSdkLogin();
            AbsNimLog.e(TAG, "nim hasn't login, try login again");
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, sessionType);
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    /**
     * 出现消息通知时需要显示的信息
     */
    public void updateMessageNotiConfig(StatusBarNotificationConfig config) {
        // Applies globally through NIMClient, not per session.
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    public void setMessageNoti(String id, boolean open) {
        NIMClient.getService(FriendService.class).setMessageNotify(id, open).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    public void setTeamMessageNoti(String account, boolean open) {
    }

    public void deleteChattingHistory(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * The isInit flag turns repeated calls into no-ops, so observers are registered at most once
     * until unInit runs.
     */
    public void init() {
        if (isInit){
            return;
        }
        isInit = true;
        Log.e(TAG, "IMMessageManager: init");
        registerInComingMessage(true);
        registerRecentContactObserver(true);
        registerMsgStatusObserver(true);
    }

    public void unInit() {
        // Unregisters all three observer groups without checking the flag, then clears it so init
        // can register them again.
        isInit = false;
        registerInComingMessage(false);
        registerRecentContactObserver(false);
        registerMsgStatusObserver(false);
    }

    private boolean isInit = false;
    /**
     * 异步拉取历史记录
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean isIncludeAnchor) {
        // No login check is made here, unlike queryUnreadMsg; the result arrives through the
        // returned future.
        return NIMClient.getService(MsgService.class).pullMessageHistory(anchor, limit, isIncludeAnchor);
    }

    /**
     * 异步拉取历史消息(可以根据时间查询)
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long time, int limit, QueryDirectionEnum direction, boolean isIncludeAnchor) {
        // Works like pullMessageHistory, but also takes a time bound and a query direction.
        return NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor, time, limit, direction, isIncludeAnchor);
    }
}

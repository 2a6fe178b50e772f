package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.constants.AppConstants;
import app.home.view.MessageRewardView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.tutu.database.MsgDataBase;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.radish.signin.SignInModel;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Single;
import parentmode.ParentModeChangedEvent;

/**
 * The main screen's presenter: the IM sessions and unread counts behind the message tab, the
 * user's remark names, leaving the chat room, room invites, the version config, youth mode, and
 * the start-up work after a login (app config, the daily sign-in reward).
 */
public class MainPresenter extends BaseMvpPresenter<MessageRewardView> {

    /**
     * The chats the current user has written in (the chat screen records them), handed to the
     * view as its recent contacts: the others' senders count as strangers.
     */
    @SuppressLint("CheckResult")
    public void loadRecentSessions() {
        if (!AuthModel.get().isImLogin()) {
            return;
        }
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        Single.fromCallable(() -> MsgDataBase.getInstance().msgRecentContactsDao().queryByUid(uid))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleSchedulers())
                .subscribe((list, throwable) -> {
                    if (getMvpView() != null && list != null) {
                        getMvpView().showRecentContacts(list);
                    }
                });
    }

    /** The remark names the user gave others, which the IM's user info provider shows as nicks. */
    @SuppressLint("CheckResult")
    public void loadUserRemarks() {
        UserModel.get().getUserAllRemark()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((remarks, throwable) -> {
                    if (remarks == null || !(NimUIKit.getUserInfoProvider() instanceof BusinessUserInfoProvider)) {
                        return;
                    }
                    BusinessUserInfoProvider provider = (BusinessUserInfoProvider) NimUIKit.getUserInfoProvider();
                    for (UserInfo.UserRemarkBean remark : remarks) {
                        if (!TextUtils.isEmpty(remark.getRemarkName())) {
                            provider.addUserRemark(String.valueOf(remark.getTargetUid()), remark.getRemarkName());
                        }
                    }
                });
    }

    /** Leaves the current chat room; the view then shows the room as left. */
    public void exitChatRoom() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ChatRoomManager.getModel().exitRoom(null);
        if (getMvpView() != null) {
            getMvpView().showRoom(roomInfo);
        }
    }

    /**
     * Unread messages of the official accounts' sessions, which the message tab's number leaves
     * out (they show as a dot only).
     */
    public int getUnreadMessageCount() {
        if (!AuthModel.get().isImLogin()) {
            return 0;
        }
        int count = 0;
        for (long account : new long[]{AppConstants.idFirst, AppConstants.idSecond,
                AppConstants.idThird, AppConstants.idFourth}) {
            RecentContact contact = NIMClient.getService(MsgService.class)
                    .queryRecentContact(String.valueOf(account), SessionTypeEnum.P2P);
            if (contact != null) {
                count += contact.getUnreadCount();
            }
        }
        return count;
    }

    @SuppressLint("CheckResult")
    public void loadVersionConfig() {
        MarketVerifyModel.get().loadVersionConfigFromServer(String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((verified, throwable) -> {
                });
    }

    /** The room that an invite code (or, with none, the user's inviter) points at is opened. */
    @SuppressLint("CheckResult")
    public void requestRoomInvite(Context context, Long inviteCode) {
        AuthModel.get().getRoomInvite(String.valueOf(AuthModel.get().getCurrentUid()),
                        inviteCode == null ? null : String.valueOf(inviteCode))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (result != null && result.isSuccess() && result.getData() != null
                            && result.getData().getRoomUid() > 0) {
                        AVRoomActivity.openRoom(context, result.getData().getRoomUid());
                    }
                });
    }

    /** A user in youth (parent) mode, by profile or by setting, gets the main screen's notice. */
    public void checkYouthMode() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        boolean parentModeBySetting = (Boolean) SharedPreferenceUtils.get(
                "key_youth_model_parent_mode" + AuthModel.get().getCurrentUid(), false);
        if ((userInfo != null && userInfo.isParentMode()) || parentModeBySetting) {
            EventBus.getDefault().post(new ParentModeChangedEvent());
        }
    }

    /**
     * After a login: the app's config (unless loaded already), then today's sign-in reward, once a
     * day while today isn't signed.
     */
    @SuppressLint("CheckResult")
    public void initAppIfNeeded() {
        InitialModel.get().init(false)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((initInfo, throwable) -> loadSignInReward());
    }

    @SuppressLint("CheckResult")
    private void loadSignInReward() {
        long shownAt = (Long) SharedPreferenceUtils.get("key_sign_in_state" + AuthModel.get().getCurrentUid(), 0L);
        if (DateUtils.isToday(shownAt)) {
            return;
        }
        SignInModel.getInstance().getRewardTodayNotice()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((RewardInfo rewardInfo, Throwable throwable) -> {
                    if (rewardInfo != null && !rewardInfo.isTodayIsSign() && getMvpView() != null) {
                        getMvpView().showReward(rewardInfo);
                    }
                });
    }
}

/*
 * Presenter behind the room settings screen: it reads the current room from AvRoomDataManager and
 * sends each setting change to a model. The models are RoomSettingModel, MicQueueModel or
 * ChatRoomManager's model. Owner and admin take separate model calls for pure mode and the PK
 * invite switch, and callers in neither role get no request at all. Each reply comes back through
 * a private handler that updates the IRoomSettingView and, for the PK switch, the cached RoomData.
 * Leave mode and type switching chain further work: chat notices, gift-value resets or seat kicks.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.data.RoomData;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.helper.RoomMicSeatsModeKt;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.MicQueueModel;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;

import callback.MessageCallback;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

import roomsetting.IRoomSettingView;

import logging.Logger;

public class RoomSettingPresenter extends BaseMvpPresenter<IRoomSettingView> {

    /**
     * Built once in the constructor and shared by every settings request this presenter makes.
     */
    private final RoomSettingModel settingModel;

    public RoomSettingPresenter() {
        settingModel = new RoomSettingModel();
    }

    public void enablePureMode() {
        updatePureMode(true);
    }

    public void disablePureMode() {
        updatePureMode(false);
    }

    @SuppressLint("CheckResult")
    private void updatePureMode(boolean enable) {
        // With no current room there is nothing to update, so neither the view nor the server
        // hears anything.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // The owner call also sends the room's limit type, while the admin call sends the owner's
        // uid instead. Both resend the room's other current fields with only the pure-mode flag
        // changed.
        if (AvRoomDataManager.get().isRoomOwner()) {
            settingModel.updateRoomPureModeForOwner(currentRoomInfo.getTitle(), currentRoomInfo.getRoomDesc(),
                    currentRoomInfo.getIntroduction(), currentRoomInfo.getRoomPwd(),
                    currentRoomInfo.getRoomTag(), currentRoomInfo.getTagId(), currentRoomInfo.isHasAnimationEffect(),
                    currentRoomInfo.getAudioQuality(), currentRoomInfo.getLimitType(), enable)
                    .compose(bindToLifecycle())
                    .subscribe((roomInfo, throwable) -> onPureModeOwnerResult(roomInfo, throwable));
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            settingModel.updateRoomPureMode(currentRoomInfo.getUid(),
                    currentRoomInfo.getTitle(), currentRoomInfo.getRoomDesc(),
                    currentRoomInfo.getIntroduction(), currentRoomInfo.getRoomPwd(),
                    currentRoomInfo.getRoomTag(), currentRoomInfo.getTagId(), currentRoomInfo.isHasAnimationEffect(),
                    currentRoomInfo.getAudioQuality(), enable)
                    .compose(bindToLifecycle())
                    .subscribe((roomInfo, throwable) -> onPureModeAdminResult(roomInfo, throwable));
        }
    }

    /**
     * Single's BiConsumer form hands over either a RoomInfo or a Throwable, so exactly one branch
     * runs.
     */
    private void onPureModeOwnerResult(RoomInfo roomInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onRoomInfoLoaded(roomInfo);
        } else {
            getMvpView().showErrorToast(throwable.getMessage());
        }
    }

    /**
     * Same handling as the owner result: the returned RoomInfo goes to the view, an error goes to
     * a toast.
     */
    private void onPureModeAdminResult(RoomInfo roomInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onRoomInfoLoaded(roomInfo);
        } else {
            getMvpView().showErrorToast(throwable.getMessage());
        }
    }

    /**
     * The subscription is not tied to the lifecycle, so the null checks on mMvpView guard against
     * a view detached before the reply.
     */
    public void openLeaveMode(long roomId) {
        settingModel.leaveModeOpen(roomId)
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (mMvpView != null) {
                            mMvpView.onLeaveModeOpened();
                        }

                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_OPEN_LEAVE_MODE, "开启离开模式");
                        // Runs after the view callback and the statistic event, and only when
                        // opening succeeded.
                        resetGiftValue();
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        if (mMvpView != null) {
                            mMvpView.onMsgError(errorMsg);
                        }
                    }
                });
    }


    public void closeLeaveMode(long roomId) {
        // Success reports leaveModeCloseSuccess and failure reports onFailure, unlike opening,
        // which uses onLeaveModeOpened and onMsgError. Closing does not touch gift values or send
        // a notice.
        settingModel.leaveModeClose(roomId)
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (mMvpView != null) {
                            mMvpView.leaveModeCloseSuccess();
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        if (mMvpView != null) {
                            mMvpView.onFailure(errorMsg);
                        }
                    }
                });
    }

    /**
     * Runs after leave mode opens: it announces the change in the chat room and, if gift values
     * are shown, clears the owner seat's value on the server and locally.
     */
    private void resetGiftValue() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        // The notice needs the room owner's nick, gender and avatar, so it waits for the owner's
        // user info to load.
        UserModel.get().getUserInfo(roomInfo.getUid()).subscribe((userInfo, throwable) -> sendLeaveModeNotice(roomInfo, userInfo, throwable));
        if (roomInfo.isShowGiftValue()) {
            // Position -1 is the owner seat, as in applyRoomTypeSwitch. The server update fires
            // without a result handler, and the local value is zeroed straight away without
            // waiting for it.
            GiftValueModel.get().upMic(AuthModel.get().getCurrentUid(), -1).subscribe();
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(-1);
            if (roomQueueInfo != null) {
                roomQueueInfo.giftValueData.updateValue(0L);
            }
        }
    }

    /**
     * If the user lookup failed, userInfo is null and no message is sent. The throwable itself is
     * not reported.
     */
    private static void sendLeaveModeNotice(RoomInfo roomInfo, UserInfo userInfo, Throwable throwable) throws Throwable {
        if (userInfo != null) {
            ChatRoomManager.getInstance().sendLeaveModeMessage(
                    roomInfo.getRoomId(),
                    userInfo.getNick(),
                    userInfo.getGender(),
                    userInfo.getAvatar()
            ).subscribe();
        }
    }

    @SuppressLint("CheckResult")
    public void openQueuingMic() {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // Success and failure both go to one handler: success closes the screen and failure shows
        // the error.
        MicQueueModel.get().openQueuingMicMode(currentRoomInfo.getUid())
                .subscribe((s, throwable) -> onOpenQueuingMicError(s, throwable));

    }

    @SuppressLint("CheckResult")
    public void closeQueuingMic() {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // Same flow as opening: the room owner's uid identifies the room, and success closes the
        // screen.
        MicQueueModel.get().closeQueuingMicMode(currentRoomInfo.getUid())
                .subscribe((s, throwable) -> onCloseQueuingMicError(s, throwable));
    }

    /**
     * Despite the name, this handles both outcomes: success calls closeActivity, and failure prints the trace
     * and passes the message to showUpdateError.
     */
    private void onOpenQueuingMicError(String s, Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
            getMvpView().showUpdateError(throwable.getMessage());
        } else {
            getMvpView().closeActivity();
        }
    }

    /**
     * Mirrors onOpenQueuingMicError: print and show the error, or close the activity on success.
     */
    private void onCloseQueuingMicError(String s, Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
            getMvpView().showUpdateError(throwable.getMessage());
        } else {
            getMvpView().closeActivity();
        }
    }

    @SuppressLint("CheckResult")
    public void updatePkInviteSwitch(boolean state) {
        // Checks getCurrentRoom(), where the pure-mode and queuing methods read mCurrentRoomInfo
        // directly.
        if (AvRoomDataManager.get().getCurrentRoom() == null) {
            return;
        }
        if (AvRoomDataManager.get().isRoomOwner()) {
            // Owner and admin use separate model calls, but their success handlers do the same
            // work. Both chains are disposed when the presenter reaches DESTROY.
            settingModel.updateRoomPkInviteSwitch(state).compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(roomInfo -> onPkInviteSwitchUpdated(roomInfo),
                            throwable -> onPkInviteSwitchError(throwable)
                    );
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            settingModel.updateRoomPkInviteSwitchByAdmin(state).compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(roomInfo -> onPkInviteSwitchByAdminUpdated(roomInfo),
                            throwable -> onPkInviteByAdminError(throwable)
                    );
        }
    }

    public void requestRoomInfo(long roomId) {
        // The id goes over as a decimal string, for example 1234 becomes "1234". onFail is empty,
        // so on failure the view gets no callback.
        settingModel.requestRoomInfoFromService(roomId + "", new MessageCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onRoomInfoUpdated(data);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    @SuppressLint("CheckResult")
    public void applyRoomTypeSwitch(int type) {
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
        if (roomInfo == null) {
            Logger.error("CORE", "current room is null, can not update room seats");
            return;
        }
        // convertMicInt yields a string and parseInt turns it into the numeric mode. A non-numeric
        // string would throw NumberFormatException here.
        int currentType = Integer.parseInt(RoomMicSeatsModeKt.convertMicInt(roomInfo));
        // For example, if the room is in mode 9 and type is 5, every occupied seat is cleared
        // first. Switching to the same or a larger mode skips the kicks.
        if (currentType > type) {
            //将要设置的模式小于当前模式时，需要先将麦上人员踢下来
            List<Single<String>> downMicList = new ArrayList<>();
            SparseArray<RoomQueueInfo> mMicQueueList = AvRoomDataManager.get().mMicQueueMemberMap;
            for (int i = 0; i < mMicQueueList.size(); i++) {
                // the owner's seat (-1) stays, as before
                if (mMicQueueList.keyAt(i) == AvRoomDataManager.POS_ROOM_OWNER) continue;
                RoomQueueInfo roomQueueInfo = mMicQueueList.valueAt(i);
                //拿出所有队列信息
                ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                // A non-null member with a positive user id marks an occupied seat. Empty seats
                // add no request.
                if (chatRoomMember != null && chatRoomMember.getUserId() > 0L) {
                    //当有人在麦上的时候
                    int currentPosition = roomQueueInfo.mRoomMicInfo.getPosition();
                    downMicList.add(ChatRoomManager.getModel().kickDownMicroPhone(currentPosition));
                }
            }
            // Single.concat runs the kicks one after another, then the type switch. lastOrError
            // emits only the switch result. If any kick fails, the error ends the chain and the
            // switch is never sent. With no one seated, only the switch runs.
            Single.concat(downMicList).concatWith(ChatRoomManager.getModel().switchRoomType(type)).lastOrError()
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((s) -> onSeatsKickedAndTypeSwitched(s),
                            throwable -> onSeatsKickedAndTypeSwitchError(throwable));
        } else {
            // Same success and error handling as the kick path, without the kicks.
            ChatRoomManager.getModel().switchRoomType(type).compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(s -> onRoomTypeSwitched(s), throwable -> onRoomTypeSwitchError(throwable));
        }
    }

    private void onRoomTypeSwitched(String s) throws Throwable {
        if (getMvpView() != null) {
            getMvpView().onSeatsUpdateSuccess();
        }
    }

    /**
     * Logs under the "HTTP" tag with the same "updateRoomSeats" prefix as the kick path, so both
     * paths' failures read alike in logs.
     */
    private void onRoomTypeSwitchError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        Logger.error("HTTP", "updateRoomSeats: " + throwable.getMessage());
        if (getMvpView() != null) {
            getMvpView().onRequestError(throwable.getMessage());
        }
    }

    /**
     * Reached only after every kick and the type switch have succeeded.
     */
    private void onSeatsKickedAndTypeSwitched(String s) throws Throwable {
        if (getMvpView() != null) {
            getMvpView().onSeatsUpdateSuccess();
        }
    }

    private void onSeatsKickedAndTypeSwitchError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        Logger.error("HTTP", "updateRoomSeats: " + throwable.getMessage());
        if (getMvpView() != null) {
            getMvpView().onRequestError(throwable.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void requestRoomTags(int tagId) {
        // Not bound to the lifecycle, so the callback can fire after the view detaches; the null
        // check inside handles that.
        this.settingModel.requestTagAll(tagId).subscribe(new BiConsumer<List<RoomSettingTabInfo>, Throwable>() {
            @Override
            public void accept(List<RoomSettingTabInfo> tabs, Throwable error) throws Exception {
                // The view is checked first, so neither an error nor a result is delivered once it
                // is gone. The list goes to onTabsLoaded as received, empty or not.
                IRoomSettingView mvpView = getMvpView();
                if (mvpView == null) {
                    return;
                }

                if (error != null) {
                    mvpView.showErrorToast(error.getMessage());
                    return;
                }

                mvpView.onTabsLoaded(tabs);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void sendGiftEffectUpdate(RoomInfo roomInfo) {
        // roomInfo must be non-null, since its room id is read before any request is made.
        ChatRoomManager.getInstance().sendUpdateGiftEffectMsg(roomInfo.getRoomId())
                .subscribe(((chatRoomMessage, throwable) -> postGiftEffectUpdateEvent(chatRoomMessage, throwable)));
    }

    private static void postGiftEffectUpdateEvent(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Throwable {
        // The event is posted only while haveSelfChange is false. On a failed send, the throwable
        // is ignored and chatRoomMessage may be null in the posted event.
        if (!AvRoomDataManager.get().haveSelfChange) {
            ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(3)
                            .setChatRoomMessage(chatRoomMessage));
        }
    }


    /**
     * Copies the server's switch value into the cached RoomData, so later reads of room data match
     * the server. Then the view is told, even when roomInfo is null.
     */
    private void onPkInviteSwitchUpdated(RoomInfo roomInfo) throws Throwable {
        RoomData roomData = AvRoomDataManager.get().getRoomData();
        if (roomInfo != null && roomData != null) {
            roomData.setPkInviteSwitch(roomInfo.isPkInviteSwitch());
        }

        if (mMvpView != null) {
            getMvpView().onPkInviteSwitchLoaded(roomInfo);
        }
    }


    /**
     * Shows the message to the user and also writes it to the NIM log under this class's tag.
     */
    private void onPkInviteSwitchError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        if (getMvpView() != null) {
            getMvpView().showToast(throwable.getMessage());
        }

        AbsNimLog.e("RoomSettingPresenter", "update room pk invite switch error: " + throwable.getMessage());
    }


    /**
     * Same as the owner handler: cache the returned switch value in RoomData, then pass the
     * RoomInfo to the view.
     */
    private void onPkInviteSwitchByAdminUpdated(RoomInfo roomInfo) throws Throwable {
        RoomData roomData = AvRoomDataManager.get().getRoomData();
        if (roomInfo != null && roomData != null) {
            roomData.setPkInviteSwitch(roomInfo.isPkInviteSwitch());
        }

        if (mMvpView != null) {
            getMvpView().onPkInviteSwitchLoaded(roomInfo);
        }
    }

    /**
     * Differs from the owner error handler only in its log text, which marks the failure as coming
     * from the admin path.
     */
    private void onPkInviteByAdminError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        if (getMvpView() != null) {
            getMvpView().showToast(throwable.getMessage());
        }

        AbsNimLog.e("RoomSettingPresenter", "update room pk invite switch by admin error: " + throwable.getMessage());
    }
}

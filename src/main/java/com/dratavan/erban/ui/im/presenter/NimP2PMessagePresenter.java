/*
 * Loads data for a one-to-one chat screen: the other user's profile, the room they are in, and the
 * current user's relationship with them, each passed on to the view. It also sends a like or
 * unlike. Profile and relationship loads skip uids of zero or below, and the profile, room and
 * relationship loads are bound to the presenter's DESTROY event. Each load treats errors
 * differently: profile errors are dropped, room errors are only printed, and relationship errors
 * go to the view.
 */
package com.dratavan.erban.ui.im.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import view.P2PMessageView;

public class NimP2PMessagePresenter extends BaseMvpPresenter<P2PMessageView> {

    @SuppressLint("CheckResult")
    public void loadUserInfo(long uid) {
        if (uid <= 0) {
            return;
        }

        // The two-argument subscriber routes an error to handleUserInfo, which ignores it and
        // leaves the view untouched.
        UserModel.get().getUserInfoFromServer(uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleUserInfo);
    }

    @SuppressLint("CheckResult")
    public void loadUserRoom(long uid) {
        // Unlike the other loads, success and error go to separate consumers, and a failed request
        // only prints its stack trace.
        ChatRoomManager.getModel().getUserRoom(uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleUserRoom, NimP2PMessagePresenter::logError);
    }

    @SuppressLint("CheckResult")
    public void loadRelationship(long targetUid) {
        if (targetUid <= 0) {
            return;
        }

        long uid = AuthModel.get().getCurrentUid();
        RelationshipModel.getInstance().loadRelationshipValue(uid, targetUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleRelationship);
    }

    @SuppressLint("CheckResult")
    public void likeUser(long uid, boolean isLike) {
        // Not bound to the presenter lifecycle and with no result handling, so the request runs
        // even after destroy and its outcome is ignored.
        FansLikeModel.getInstance().likeUser(uid, isLike)
                .subscribe();
    }

    //callback
    private void handleUserInfo(UserInfo userInfo, Throwable throwable) throws Throwable {
        if (null == throwable) {
            if (getMvpView() != null) {
                getMvpView().showUserInfo(userInfo);
            }
        }
    }

    private void handleUserRoom(RoomResult result) throws Throwable {
        // Shown only when the result reports success, carries data, and a view is still attached.
        if (result.isSuccess() && result.getData() != null && getMvpView() != null) {
            getMvpView().showRoomInfo(result.getData());
        }
    }

    private static void logError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
    }

    private void handleRelationship(Relationship relationship, Throwable throwable) throws Throwable {
        if (null == getMvpView()) {
            return;
        }

        if (throwable == null) {
            getMvpView().showRelationship(relationship);
        } else {
            // The view receives the error message, and the stack trace is also printed.
            getMvpView().showError(throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}

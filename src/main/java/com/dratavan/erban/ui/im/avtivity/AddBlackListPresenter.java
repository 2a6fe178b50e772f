/*
 * Sends block and unblock requests for AddBlackListActivity through
 * IMFriendModel.setBlackRelation, with 1 to block and 0 to unblock, and hands each outcome back to
 * the view. Subscriptions end at the presenter's DESTROY event. Outcomes are dropped when no view
 * is attached.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;

public class AddBlackListPresenter extends BaseMvpPresenter<UserStatusView> {

    private IMFriendModel friendModel;

    public AddBlackListPresenter() {
        this.friendModel = IMFriendModel.get();
    }


    @SuppressLint("CheckResult")
    void block(String account) {
        friendModel.setBlackRelation(account, 1).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((aBoolean, throwable) -> onBlockResult(aBoolean, throwable));
    }

    @SuppressLint("CheckResult")
    void updateFollowState(long uid) {
        // Called after a successful block with likeUser(uid, false); no result is handled here.
        FansLikeModel.getInstance().likeUser(uid, false).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe();
    }

    /**
     * Success means no throwable; the Boolean value plays no part in the decision.
     */
    private void onBlockResult(Boolean aBoolean, Throwable throwable) throws Throwable {
        if (getMvpView() == null) return;
        getMvpView().setFollowState(throwable == null);
    }


    @SuppressLint("CheckResult")
    void unblock(String account) {
        friendModel.setBlackRelation(account, 0).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((aBoolean, throwable) -> onUnblockResult(aBoolean, throwable));
    }

    /**
     * Same rule as onBlockResult: a missing throwable is success, reported through
     * setOnlineStatus.
     */
    private void onUnblockResult(Boolean aBoolean, Throwable throwable) throws Throwable {
        if (getMvpView() == null) return;
        getMvpView().setOnlineStatus(throwable == null);
    }
}

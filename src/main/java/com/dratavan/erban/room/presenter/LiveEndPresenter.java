/*
 * Presenter for the live-end screen. loadCloseInfo fetches the close summary for the current user,
 * caches it in AvRoomDataManager and shows it. shareLiveEnd later reads that cached summary back
 * and shares it. Both requests are bound to the presenter's DESTROY event, so a result that
 * arrives after destruction is not delivered.
 */
package com.dratavan.erban.room.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.room.view.LiveEndView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.share.ShareModel;

public class LiveEndPresenter extends BaseMvpPresenter<LiveEndView> {

    @SuppressLint("CheckResult")
    public void loadCloseInfo() {
        ChatRoomManager.getModel().getLiveCloseInfo(AuthModel.get().getCurrentUid())
                .compose(this.<LiveCloseInfo>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((it, throwable) -> {
            if (throwable == null) {
                // The summary is cached before it is displayed so that shareLiveEnd can find it
                // later.
                AvRoomDataManager.get().setLiveEndInfo(it);
                getMvpView().showCloseInfo(it);
            } else {
                getMvpView().showToast(throwable.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void shareLiveEnd() {
        LiveCloseInfo closeInfo = AvRoomDataManager.get().getLiveEndInfo();
        // Sharing does nothing until loadCloseInfo has stored a summary.
        if (closeInfo != null) {
            ShareModel.get().shareLiveEndInfo(AuthModel.get().getCurrentUid(), closeInfo)
                    .compose(this.<String>bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((it, throwable) -> {
                // Only success reaches the view; a failed share produces no callback and no toast.
                if (throwable == null) {
                    getMvpView().showShareSuccess();
                }
            });
        }
    }
}

/*
 * Fetches one page of the current user's followers, 20 per page, and delivers the FansListInfo or
 * the error to the view. The stream is bound to the DESTROY event, so it stops with the presenter.
 */
package com.dratavan.erban.ui.relation.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;

import views.FansListView;

/**
 * <p> 粉丝列表
 */
public class FansListPresenter extends BaseMvpPresenter<FansListView> {
    /**
     * The returned subscription is not kept; bindUntilEvent ends it when the presenter is
     * destroyed.
     */
    @SuppressLint("CheckResult")
    public void loadFansList(int page) {
        long useId = AuthModel.get().getCurrentUid();
        AttentionModel.get().getFansList(useId, page, 20)
                .compose(this.<FansListInfo>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((info, throwable)->handleFansList(page,info,throwable));
    }

    /**
     * If no view is attached, both results and errors are dropped; unlike the attention presenter,
     * this method does not print the error.
     */
    private void handleFansList(int page,FansListInfo info, Throwable throwable) throws Throwable{
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().onFansListLoaded(info, page);
        } else {
            getMvpView().onLoadFailed(throwable);
        }
    }
}

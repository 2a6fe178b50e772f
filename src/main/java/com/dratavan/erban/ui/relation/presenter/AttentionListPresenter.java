/*
 * Loads one page of the current user's followed accounts and passes the result or the error to the
 * attached view. The request is tied to the presenter's DESTROY event, so a reply that arrives
 * after destruction is not delivered.
 */
package com.dratavan.erban.ui.relation.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import views.AttentionListView;

import java.util.List;

/**
 * <p> 关注列表
 */
public class AttentionListPresenter extends BaseMvpPresenter<AttentionListView> {
    //获取关注列表
    @SuppressLint("CheckResult")
    public void loadAttentionList(int page) {
        // The list always belongs to the signed-in user whose uid the auth model holds.
        long useId = AuthModel.get().getCurrentUid();
        // The page size is fixed at 20, and the caller's page number is passed along to the view
        // with the result.
        AttentionModel.get().getAttentionList(useId, page, 20)
                .compose(this.<List<AttentionInfo>>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable)->handleAttentionList(page,list,throwable));
    }

    /**
     * Exactly one of list and throwable is set. A null throwable means success; the view is
     * checked each time because it may have detached while the request was running.
     */
    private void handleAttentionList(int page,List<AttentionInfo> list, Throwable throwable) throws Throwable{
        if (throwable == null) {
            if (getMvpView() != null) {
                getMvpView().onAttentionListLoaded(list, page);
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().onLoadFailed(throwable);
            }
            throwable.printStackTrace();
        }
    }
}

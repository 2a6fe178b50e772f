/*
 * Supplies pages of the new-user list through a paging helper. The pager field is built with this
 * presenter as its PageLoader, and loadPage is the method that fetches one page for it. refresh
 * and loadMore go through the pager, and every Single they return is bound to the presenter's
 * DESTROY event.
 */
package com.dratavan.erban.home.presenter;

import paging.UserMomentView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.home.model.HomeModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class NewUserListPresenter extends BaseMvpPresenter<Object> implements UserMomentView.PageLoader<List<UserInfo>> {

    UserMomentView<List<UserInfo>> pager = new UserMomentView<>(this);

    @Override
    public Single<List<UserInfo>> loadPage(int page) {
        // The page number and the fixed page size of 20 are both sent as strings.
        return HomeModel.get().loadNewUserList(String.valueOf(page), String.valueOf(20))
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<List<UserInfo>> refresh() {
        return pager.refresh().compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<List<UserInfo>> loadMore() {
        return pager.loadMore().compose(bindUntilEvent(PresenterEvent.DESTROY));
    }
}

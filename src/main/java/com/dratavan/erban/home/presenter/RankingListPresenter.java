/*
 * Fetches all rank lists in one request each time loadAllRanks is called and passes the result to
 * HomeRankView. The request is bound to the DESTROY event.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.HomeRankView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.home.bean.HomeAllRank;
import com.dratavan.xchat_android_core.home.model.HomeModel;

public class RankingListPresenter extends BaseMvpPresenter<HomeRankView> {
    /**
     * Returns early when no view is attached. An error shows its message, and a non-null result
     * shows the ranks. A null result with no error does nothing.
     */
    private void onRankResult(HomeAllRank hr, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showRankError(throwable.getMessage());
        } else if (hr != null) {
            getMvpView().showRankInfo(hr);
        }
    }

    @SuppressLint("CheckResult")
    public void loadAllRanks() {
        HomeModel.get()
                .getAllRankList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onRankResult);
    }
}

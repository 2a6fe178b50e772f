/*
 * Presenter that fetches a player-info result and a paged anchor video ranking, and hands each
 * result or error message to its view. Both requests end when the presenter reaches its DESTROY
 * event. pageIndex is shared state between the two video methods: refreshVideoList sets it back to
 * 1, and each successful loadVideoList shows that page and then advances the counter.
 */
package com.dratavan.erban.audio.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.home.model.VideoModel;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;

import app.asmr.view.AllPlayerView;

public class AllPlayerPresenter extends BaseMvpPresenter<AllPlayerView> {

    private int pageIndex = 1;

    @SuppressLint("CheckResult")
    public void loadPlayerInfo() {
        AudioProductionModel.getInstance().getAllPlayerInfo()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((playerInfo, throwable) -> {
                    if (throwable != null) {
                        if (getMvpView() != null) {
                            getMvpView().showError(throwable.getMessage());
                        }
                        throwable.printStackTrace();
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().showPlayerInfo(playerInfo);
                        }
                    }
                });
    }

    public void refreshVideoList() {
        this.pageIndex = 1;
        loadVideoList();
    }

    @SuppressLint("CheckResult")
    public void loadVideoList() {
        // Each request asks for 20 items at the current page.
        VideoModel.instance.getAnchorVideoRank(pageIndex, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
              .subscribe(totalList -> {
                  // The view receives the page number that was just requested, and only then is
                  // the counter moved on. For example, after a refresh the first load shows page 1
                  // and leaves pageIndex at 2. A failed load leaves the counter where it was, so
                  // the next call asks for the same page.
                  getMvpView().showAnchors(totalList.getList(), pageIndex);
                  pageIndex++;
              }, throwable -> {
                  getMvpView().showError(throwable.getMessage());
                  throwable.printStackTrace();
              });
    }
}

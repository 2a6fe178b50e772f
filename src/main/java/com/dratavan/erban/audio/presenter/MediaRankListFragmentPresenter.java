/*
 * Presenter that loads pages of a media ranking for one of two tabs and tracks the next page to
 * request in one shared counter. dispatchRankLoad sends tab 0 to the service ranking and any other
 * tab to the reward ranking. reloadRank first resets the counter to 1. Each loader gives the view
 * the page it fetched, and advances the counter only when that page held at least PAGE_SIZE items.
 * A short or empty page therefore leaves the counter unchanged, and the next call fetches the same
 * page again.
 */
package com.dratavan.erban.audio.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.asmr.view.MediaRankListView;

public class MediaRankListFragmentPresenter extends BaseMvpPresenter<MediaRankListView> {
    /**
     * Full-page threshold. A page of 20 or more items moves the counter forward, while a page of
     * 19 does not.
     */
    private static final int PAGE_SIZE = 20;

    //第几页
    private AtomicInteger pageIndex = new AtomicInteger(1);


    /**
     * 加载排行数据
     */
    @SuppressLint("CheckResult")
    public void loadMediaRank(String serviceId, int cardType) {
        // The page goes to the model as a string, built from the counter at call time. Unlike the
        // reward loader, this request is bound to the general lifecycle rather than to DESTROY.
        AudioProductionModel.getInstance().getMediaRankList(serviceId, cardType, String.valueOf(pageIndex.get()))
                .compose(bindToLifecycle())
                .subscribe((albums, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable == null) {
                        getMvpView().showMediaList(albums, pageIndex.get());
                        if (!CollectionUtils.isEmpty(albums) && albums.size() >= PAGE_SIZE) {
                            //数量足够，则加一页
                            pageIndex.incrementAndGet();
                        }
                    } else {
                        // The error carries the page that failed. The counter is not advanced, so
                        // a retry requests that same page.
                        getMvpView().showError(throwable.getMessage(), pageIndex.get());
                    }
                });
    }

    /**
     * 加载打赏榜
     */
    @SuppressLint("CheckResult")
    public void loadExceptionalRank(int tabIndex) {
        // The same paging rule as loadMediaRank applies, but here the page is passed as an int.
        AudioProductionModel.getInstance().getExceptionalMediaRankList(tabIndex, pageIndex.get())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(mediaExtendInfoDTOS -> {
                    if (getMvpView() == null) return;
                    getMvpView().showMediaList(mediaExtendInfoDTOS, pageIndex.get());
                    if (!CollectionUtils.isEmpty(mediaExtendInfoDTOS) && mediaExtendInfoDTOS.size() >= PAGE_SIZE) {
                        pageIndex.incrementAndGet();
                    }
                }, throwable -> {
                    if (getMvpView() == null) return;
                    getMvpView().showError(throwable.getMessage(), pageIndex.get());
                });
    }

    public void dispatchRankLoad(int tabIndex, String serviceId, int cardType) {
        if (tabIndex == 0) {
            loadMediaRank(serviceId, cardType);
        } else {
            // The reward ranking receives cardType as its tab argument. tabIndex only chooses
            // which loader runs.
            loadExceptionalRank(cardType);
        }
    }

    public void reloadRank(int tabIndex, String serviceId, int cardType) {
        // The counter is reset before dispatching, so a reload always starts from page 1 of
        // whichever ranking the tab selects.
        pageIndex.set(1);
        dispatchRankLoad(tabIndex, serviceId, cardType);
    }
}

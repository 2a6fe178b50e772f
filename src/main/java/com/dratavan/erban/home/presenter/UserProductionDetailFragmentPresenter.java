/*
 * Loads a user's productions page by page for a MediaView. pageIndex is sent with each request and
 * reported back to the view with that page's result. It advances only when a page comes back with
 * at least 20 entries, so a short page makes the next load repeat the same page number.
 * reloadProductions resets it to 1 before loading.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.MediaView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProductionDetailFragmentPresenter extends BaseMvpPresenter<MediaView> {

    private AtomicInteger pageIndex = new AtomicInteger(1);

    private void onProductionResult(List userProductions, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().showMediaPage(userProductions, pageIndex.get());
            // Example: 20 items on page 1 moves the counter to 2, while 12 items leaves it at 1.
            if (!CollectionUtils.isEmpty(userProductions) && userProductions.size() >= 20) {
                pageIndex.incrementAndGet();
            }
        } else {
            getMvpView().showMediaLoadError(throwable.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void loadProductions(String uid, int dataCategory) {
        // uid is already a String. String.valueOf returns it unchanged, except that null becomes
        // "null".
        AudioProductionModel.getInstance()
                .getUserProductionByTag(String.valueOf(uid), dataCategory, pageIndex.get())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onProductionResult);
    }

    /**
     * The reset must come first, because loadProductions reads pageIndex when it builds the
     * request.
     */
    public void reloadProductions(String uid, int dataCategory) {
        pageIndex.set(1);
        loadProductions(uid, dataCategory);
    }
}

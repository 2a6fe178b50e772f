/*
 * Pages through the store's headwear or car list for the current user, 20 items per request;
 * loadStore's type code picks which one. Both loaders read and advance the same pageIndex counter,
 * which starts at 1. Each page is reported to onGetDataSuccess together with the index it was
 * requested under. Failures show a toast and then call onGetDataFail. Requests are bound to the
 * presenter's DESTROY event.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import views.DecorationStoreMoreView;

public class DecorationStoreMorePresenter extends BaseMvpPresenter<DecorationStoreMoreView> {
    /**
     * Advanced only after a non-empty page is delivered, so an empty page leaves the counter
     * unchanged and the next call asks for the same page again.
     */
    private volatile AtomicInteger pageIndex = new AtomicInteger(1);

    @SuppressLint("CheckResult")
    public void loadStoreCars(long uid){
        CarModel.get()
                .getStoreCarsV2(uid, pageIndex.get(), 20)
                .compose(RxHelper.handleCommon(() -> {
                    return new ArrayList<>();
                }))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(car -> new ArrayList(car))
                .subscribe(list -> {
                    onCarPageLoaded(list);
                },e -> {
                    onCarPageError(e);
                });
    }

    private void onCarPageLoaded(List list)throws Throwable{
        // The view gets the index this page was loaded under, before the increment. Loading page 1
        // with 20 items reports 1, and the counter then becomes 2.
        this.getMvpView().onGetDataSuccess(list, pageIndex.get());
        if(!CollectionUtils.isEmpty(list)){
            pageIndex.incrementAndGet();
        }
    }

    private void onCarPageError(Throwable throwable)throws Throwable{
        getMvpView().showToast(throwable.getMessage());
        // The toast is shown first, then the view is told the load failed; pageIndex is left
        // unchanged.
        getMvpView().onGetDataFail();
    }

    public void loadStore(int drawabledId){
        // Code 1 loads headwear and code 2 loads cars; any other value does nothing.
        if (drawabledId == 1){
            loadStoreHeadwears(AuthModel.get().getCurrentUid());
        }else if (drawabledId == 2){
            loadStoreCars(AuthModel.get().getCurrentUid());
        }
    }

    @SuppressLint("CheckResult")
    public void loadStoreHeadwears(long uid){
        HeadwearModel.get()
                .getStoreHeadWearListV2(uid, pageIndex.get(), 20)
                .compose(RxHelper.handleCommon(() -> {
                    return new ArrayList<>();
                }))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(headwear -> new ArrayList(headwear))
                .subscribe(list -> {
                    onHeadwearPageLoaded(list);
                },e -> {
                    onHeadwearPageError(e);
                });
    }

    private void onHeadwearPageLoaded(List list)throws Throwable{
        // Same order as for cars: the current index is reported first, then advanced only when the
        // list is non-empty.
        this.getMvpView().onGetDataSuccess(list, pageIndex.get());
        if(!CollectionUtils.isEmpty(list)){
            pageIndex.incrementAndGet();
        }
    }

    private void onHeadwearPageError(Throwable throwable)throws Throwable{
        getMvpView().showToast(throwable.getMessage());
        getMvpView().onGetDataFail();
    }
}

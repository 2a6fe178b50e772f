/*
 * Loads one page of records for a uid and type from RadishModel and passes the data or an error
 * text to the attached view. The subscription is bound to the presenter's DESTROY event, and each
 * callback checks that a view is still attached.
 */
package com.dratavan.erban.radish.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.radish.RadishModel;
import com.dratavan.xchat_android_core.radish.RadishRecordResult;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import view.RadishRecordFrgView;

public class RadishRecordFrgPresenter extends BaseMvpPresenter<RadishRecordFrgView> {

    /**
     * Example: page 1, size 20, type 2 returns that page. A null result notifies the view of
     * nothing, and a failed result passes its error text to onLoadFailed.
     */
    public void loadRecords(int pageNuber, int pageSize, long uid, byte type) {
        RadishModel.get().getRadishRecord(pageNuber, pageSize, uid, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new ResultObserver<RadishRecordResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RadishRecordResult result) {
                        if (result != null && result.isSuccess()) {
                            if (getMvpView() != null) {
                                getMvpView().onRecordListLoaded(result.getData());
                            }
                        } else {
                            if (result != null && getMvpView() != null) {
                                getMvpView().onLoadFailed(result.getError());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or mapping errors reach the view as the throwable's message,
                        // which may be null.
                        if (getMvpView() != null) {
                            getMvpView().onLoadFailed(e.getMessage());
                        }
                    }
                })    ;
    }
}

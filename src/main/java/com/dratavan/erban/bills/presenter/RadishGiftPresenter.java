/*
 * Requests a page of radish gift records from RadishGiftModel and shows them on a RadishGiftView.
 * The call is watched by an anonymous ResultObserver with separate success and error callbacks,
 * rather than the lifecycle-bound two-argument subscribe used by the BillModel presenters.
 */
package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.bills.RadishGiftModel;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.wallet.RadishGiftView;

/**
 * <p> 萝卜礼物记录的 Presenter</p>
 *
 */
public class RadishGiftPresenter extends BaseMvpPresenter<RadishGiftView> {

    public void loadRadishRecord(int page, int pageSize, long uid, byte event) {
        RadishGiftModel.get()
                .getRadishRecord(page, pageSize, uid, event)
                .subscribe(new ResultObserver<RadishGiftResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RadishGiftResult t) {
                        // A non-null result with isSuccess true shows its data, and any other
                        // non-null result shows its error text. A null t shows nothing, and a null
                        // mMvpView skips both branches.
                        if (t != null && t.isSuccess()) {
                            if (mMvpView != null) {
                                mMvpView.showRadishGifts(t.getData());
                            }
                        } else if (t != null) {
                            if (mMvpView != null) {
                                mMvpView.showError(t.getError());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView != null) {
                            mMvpView.showError(e.getMessage());
                        }
                    }
                });
    }
}

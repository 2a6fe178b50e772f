/*
 * Loads one page of gift records for a user and passes the outcome to the attached GiftRecordView.
 * The request is bound to the presenter's lifecycle. Its callback gets either a result or a
 * throwable, and handleResult turns that into records or an error message.
 */
package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;

import app.wallet.GiftRecordView;

/**
 *    接收的礼物列表(礼物收益)
 */
public class GiftIncomePresenter extends BaseMvpPresenter<GiftRecordView> {

    public void loadGiftStarRecord(int page, int pageSize, long uid, byte event) {
        BillModel.get()
                .getGiftStarRecord(page, pageSize, uid, event)
                .compose(this.bindToLifecycle())
                .subscribe(this::handleResult);
    }

    /**
     * A result with isSuccess false shows its own error text, and a null result with no throwable
     * shows nothing. Every branch checks mMvpView, so nothing is shown when no view is attached.
     */
    private void handleResult(RadishGiftResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            if (mMvpView != null) {
                mMvpView.showError(throwable.getMessage());
            }
        } else if (result != null && result.isSuccess()) {
            if (mMvpView != null) {
                mMvpView.showRecords(result.getData());
            }
        } else if (result != null) {
            if (mMvpView != null) {
                mMvpView.showError(result.getError());
            }
        }
    }
}

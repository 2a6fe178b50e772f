/*
 * Asks BillModel for one page of Alipay withdrawals and hands either the page or the error's
 * message to the bills view. The request is bound to the presenter's DESTROY event, so it ends
 * when the presenter is destroyed.
 */
package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.bills.BillModel;

import app.wallet.BillsView;

/**
 * One page of withdrawals to an Alipay account since a day.
 */
public class AliWithdrawalRecordPresenter extends BaseMvpPresenter<BillsView> {

    public void getAliRecordList(int pageIndex, String aliAccount, long beginTime) {
        BillModel.get().getAliWithdrawList(pageIndex, aliAccount, beginTime)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((info, throwable) -> {
                    // The view may already be detached when the result arrives, and then the
                    // result is dropped.
                    if (mMvpView == null) return;
                    if (throwable != null) {
                        mMvpView.showAliMessage(throwable.getMessage());
                    } else {
                        // pageIndex goes back with the items so the view can place them as that
                        // page.
                        mMvpView.showAliRecordItem(pageIndex, info);
                    }
                });
    }
}

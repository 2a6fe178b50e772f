package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;

import app.wallet.BillsView2;

public class StartCoinFrgPresenter extends BaseMvpPresenter<BillsView2> {

    public void loadBillList(int page, int pageSize, long uid, String type) {
        BillModel.get()
                .getBillList(page, pageSize, uid, type)
                .compose(this.bindToLifecycle())
                .subscribe(this::handleResult);
    }

    /**
     * Same three outcomes as the gift presenters. A request still running when the fragment is
     * destroyed ends with the lifecycle's cancellation after the view is detached: it shows nothing.
     */
    private void handleResult(IncomedResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) return;
        if (throwable != null) {
            getMvpView().showError(throwable.getMessage());
        } else if (result != null && result.isSuccess()) {
            getMvpView().showBills(result.getData());
        } else if (result != null) {
            getMvpView().showError(result.getError());
        }
    }
}

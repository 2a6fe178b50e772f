/*
 * Runs WithdrawModel's three withdrawal requests for the screen: the user's account and balance,
 * the cash tiers, and the exchange of a tier. Each request is bound to the presenter's DESTROY
 * event and drops its result once the view is gone. Each one sends any error to the same
 * showLoadError, so the view cannot tell from that callback which request failed.
 */
package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;

import app.wallet.WithdrawListView;

/**
 * Withdrawal: the user's withdraw account and balance, the cash tiers, and the exchange of
 * diamonds for a tier.
 */
public class WithdrawPresenter extends BaseMvpPresenter<WithdrawListView> {

    public void loadWithdrawInfo() {
        // Keyed by the signed-in uid that AuthModel holds at the moment of the call.
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((info, throwable) -> {
                    if (mMvpView == null) return;
                    if (throwable != null) {
                        mMvpView.showLoadError(throwable);
                    } else {
                        mMvpView.showWithdrawInfo(info);
                    }
                });
    }

    public void loadWithdrawList() {
        WithdrawModel.get().getWithdrawList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable) -> {
                    if (mMvpView == null) return;
                    if (throwable != null) {
                        mMvpView.showLoadError(throwable);
                    } else {
                        mMvpView.showWithdrawRecords(list);
                    }
                });
    }

    public void withdraw(int cashProdId, String paymentPwd, String alipayAccount) {
        // The payment password and Alipay account go to the model as given, with no check here. On
        // success the view gets the exchange result through showExchangerInfo.
        WithdrawModel.get().requestExchange(AuthModel.get().getCurrentUid(), cashProdId, paymentPwd, alipayAccount)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((info, throwable) -> {
                    if (mMvpView == null) return;
                    if (throwable != null) {
                        mMvpView.showLoadError(throwable);
                    } else {
                        mMvpView.showExchangerInfo(info);
                    }
                });
    }
}

package com.dratavan.erban.wallet.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.pay.PayModel;

import mvp.ToastView;

/**
 * The wallet page: fetches the wallet once the tabs are set up. PayModel posts
 * GetWalletInfoEvent on success, which each wallet tab reloads its balance from.
 */
public class MyWalletPresenter extends BaseMvpPresenter<ToastView> {

    public void loadData() {
        PayModel.get().getMyRemoteWalletInfo()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((walletInfo, throwable) -> {
                    if (throwable != null && mMvpView != null) {
                        mMvpView.showToast(throwable.getMessage());
                    }
                });
    }
}

/*
 * Shows the diamonds of the wallet PayModel already holds, formatted, without a request; nothing
 * happens while no wallet is held or no view is attached.
 */
package com.dratavan.erban.wallet.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.utils.NumberFormatUtils;

import wallet.DecibelBalanceView;

/**
 * The earnings (decibel) tab shows the diamonds of the wallet PayModel last fetched.
 */
public class MyDecibelBalancePresenter extends BaseMvpPresenter<DecibelBalanceView> {

    public void loadDecibelBalance() {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null && mMvpView != null) {
            mMvpView.showDecibelBalance(NumberFormatUtils.format(walletInfo.diamondNum));
        }
    }
}

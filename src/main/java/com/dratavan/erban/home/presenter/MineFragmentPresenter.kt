package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.BannerView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.radish.regression.RegressionModel
import com.dratavan.xchat_android_core.radish.signin.SignInModel
import com.dratavan.xchat_android_core.user.UserModel

/**
 * The Me tab's presenter: the user's profile, wallet, first-charge offer, today's sign-in and
 * the returning-user banners.
 */
class MineFragmentPresenter : BaseMvpPresenter<BannerView>() {

    /** The profile as known (the cached one first), when the tab shows. */
    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        UserModel.get().getCurrentUserInfo()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ userInfo -> mvpView?.showUserInfo(userInfo) }, { it.printStackTrace() })
    }

    /** The profile again from the server, after a pull to refresh. */
    @SuppressLint("CheckResult")
    fun refreshUserInfo() {
        UserModel.get().updateCurrentUserInfo()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ userInfo -> mvpView?.showUserInfo(userInfo) }, { it.printStackTrace() })
    }

    /** The wallet from the server; the wallet's events refresh what the tab shows. */
    @SuppressLint("CheckResult")
    fun loadWalletInfo() {
        PayModel.get().getMyRemoteWalletInfo()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ }, { it.printStackTrace() })
    }

    /** The first-charge tip shows until the user has charged once. */
    @SuppressLint("CheckResult")
    fun loadFirstCharge() {
        UserModel.get().isFirstCharge()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ firstCharge -> mvpView?.setLoadingMore(firstCharge.isCharge) }, { it.printStackTrace() })
    }

    /** Whether today is signed, for the sign-in button. */
    @SuppressLint("CheckResult")
    fun loadSignState() {
        SignInModel.getInstance().getRewardTodayNotice()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ reward -> mvpView?.setRefreshing(reward.isTodayIsSign) }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadRegressionBanner() {
        RegressionModel.loadBanner()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ banners -> mvpView?.showBanners(banners) }, { it.printStackTrace() })
    }
}

/*
 * Loads VIP data for a VipView and hands the results to it. It fetches the charge catalog for a
 * given charge type, a banner list that only new users see, and sends a gain request with no
 * follow-up. Each request is composed with bindUntilEvent(PresenterEvent.DESTROY), which ties it
 * to the presenter's destroy event.
 */
package com.melrevik.vip.presenter;

import vip.VipView;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.model.HomeModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.vip.VipModel;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

public class VipPresenter extends BaseMvpPresenter<VipView> {

    @SuppressLint("CheckResult")
    public void loadVipChargeInfo(String vipChargeType) {
        // The two-argument subscriber receives either the bean or the error, and onVipInfoLoaded
        // chooses which path the view gets.
        VipModel.getInstance().getVipChargeInfo(vipChargeType).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((vipChargeprodBean, throwable) -> onVipInfoLoaded(vipChargeprodBean, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadVipBanner() {
        HomeModel.get().getVipBanner().compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(bannerInfo -> showNewUserBanners(bannerInfo), Throwable::printStackTrace);
    }

    /**
     * Banners are shown only when the response holds at least one first-page banner and the cached
     * login user exists and is flagged as new. Otherwise the view is left untouched.
     */
    private void showNewUserBanners(HomeBannerInfo banners) throws Throwable {
        if (CollectionUtils.isEmpty(banners.getFirstPageBannerVos())) {
            return;
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null || !userInfo.isNewUser()) {
            return;
        }
        getMvpView().showBanners(banners.getFirstPageBannerVos());
    }

    private void onVipInfoLoaded(VipChargeprodBean vipChargeprodBean, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().showVipInfo(vipChargeprodBean);
        } else {
            // On failure the view is told to stop refreshing and is given the error message, which
            // can be null for throwables that have no message.
            getMvpView().stopRefresh(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    public void gainVipCharge(long catId, long accountId) {
        // The result is ignored, so the view is not updated after a gain request.
        VipModel.getInstance().chargeGain(catId, accountId).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe();
    }
}

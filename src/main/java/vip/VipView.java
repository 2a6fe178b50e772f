/*
 * Receives what the VIP purchase page shows: its charge product data and banners; stopRefresh is
 * called with an error text.
 */
package vip;

import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;

import java.util.List;

import mvp.ToastView;

/**
 * VIP 购买页
 */
public interface VipView extends ToastView {

    void showVipInfo(VipChargeprodBean bean);

    void stopRefresh(String error);

    void showBanners(List<BannerInfo> banners);
}

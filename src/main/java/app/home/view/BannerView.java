/*
 * View contract for a screen that shows user info and a banner list and toggles refresh and
 * load-more indicators.
 */
package app.home.view;

import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import mvp.ToastView;

public interface BannerView extends ToastView {
    void showUserInfo(UserInfo data);

    void setRefreshing(boolean refreshing);

    void showBanners(List<BannerInfo> list);

    void setLoadingMore(boolean hasMore);
}

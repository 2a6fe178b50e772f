/*
 * Declares the callbacks a home screen implements: banner and title, loading and refresh state,
 * hints, album detail and lists, and recommendation URL and list, on top of ToastView.
 */
package app.home;

import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;

import java.util.List;

import mvp.ToastView;

public interface HomeView extends ToastView {
    void showBanner(String imgUrl);

    void showTitle(String title);

    void showLoading();

    void hideLoading();

    void showHint(String message);

    void showAlbumDetail(HomeAlbumInfo detail);

    void showRecommendUrl(String url);

    void setRefreshing(boolean canRefresh);

    void showAlbumList(List<HomeAlbumInfo> info);

    void showRecommendList(List<HomeRecommendMultiInfo> info);
}

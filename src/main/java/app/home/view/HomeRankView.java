/*
 * View callbacks that deliver combined rank info, or an error message string.
 */
package app.home.view;

import com.dratavan.xchat_android_core.home.bean.HomeAllRank;

import mvp.ToastView;

public interface HomeRankView extends ToastView {
    void showRankInfo(HomeAllRank info);
    void showRankError(String msg);
}

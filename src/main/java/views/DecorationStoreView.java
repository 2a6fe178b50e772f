package views;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The decoration store: the buyer's info and the tabs that carry a red dot.
 */
public interface DecorationStoreView extends ToastView {

    void onGetUserInfo(UserInfo userInfo);

    void showRedDots(List<String> list);

    void hideRedDot(int index);
}

package setting;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;

import mvp.ToastView;

/**
 * The settings screen: the withdraw account, the refreshed user, the hide-room-entry switch.
 */
public interface SettingView extends ToastView {
    void showWithdrawInfo(WithdrawInfo info);

    void onUserInfoLoaded(UserInfo userInfo);

    void onHideEnterUpdated(boolean hideEnter);
}

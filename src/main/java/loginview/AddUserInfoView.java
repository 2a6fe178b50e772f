/*
 * Callbacks a presenter drives on the profile-completion screen: the random profile it loaded, the
 * save result and failures.
 */
package loginview;

import com.dratavan.xchat_android_core.user.bean.RandomUserInfo;

import mvp.ToastView;

/**
 * The complete-your-profile screen after sign-up.
 */
public interface AddUserInfoView extends ToastView {
    void onRandomUserInfoLoaded(RandomUserInfo randomUserInfo);

    void hideLoading();

    void onCompleteUserInfoSuccess(boolean isRecommend);

    void onRequestFail(Throwable e);
}

/*
 * Binds a phone number to the current account, then refreshes the current user's info and reports
 * a single success or failure to the BindPhoneView. flatMap chains the two requests, so the
 * refresh starts only after the bind succeeds.
 */
package com.dratavan.erban.ui.login.presenter;

import android.annotation.SuppressLint;

import loginview.BindPhoneView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.SingleSource;

/****************************
 * 绑定手机号 presenter
 ****************************/

public class BindPhonePresenter extends BaseMvpPresenter<BindPhoneView> {


    private void onBindPhoneResult(UserInfo info, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        // Success depends only on there being no error, and the refreshed UserInfo is not passed
        // to the view. A failure of either the bind or the refresh lands in onBindPhoneFailed.
        if (throwable == null) {
            getMvpView().onBindPhoneSucceeded();
        } else {
            getMvpView().onBindPhoneFailed(throwable);
        }
    }

    @SuppressLint("CheckResult")
    public void bindPhone(String phone) {
        AuthModel.get().bindPhone(phone)
                .flatMap(s -> updateUserInfoAfterBind(s))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(((userInfo, throwable) -> {
                    onBindPhoneResult(userInfo, throwable);
                }));
    }

    /**
     * The bind result s is ignored; it only triggers the refresh.
     */
    private static SingleSource<UserInfo> updateUserInfoAfterBind(String s) throws Throwable {
        return UserModel.get().updateCurrentUserInfo();
    }
}

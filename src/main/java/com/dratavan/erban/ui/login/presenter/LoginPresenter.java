/*
 * Runs password login, SMS-code login and login-code requests for the LoginView, each as an RxJava
 * stream composed with bindUntilEvent(PresenterEvent.DESTROY). The two public login entry points
 * first check InitialModel's isYiDunSwitch flag. When the flag is on, they ask WatchMan.getToken
 * for a token and log in from its callback. Otherwise they log in at once with a null token. Every
 * result callback returns early if getMvpView() is null.
 */
package com.dratavan.erban.ui.login.presenter;

import android.annotation.SuppressLint;

import loginview.LoginView;

import com.netease.mobsec.WatchMan;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;

public class LoginPresenter extends BaseMvpPresenter<LoginView> {


    /**
     * The subscribe callback gets either a success value or an error. The success value of
     * AuthModel.login is passed on as the phone argument of onLoginSuccess.
     */
    private void onLoginResult(String phone, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            getMvpView().onLoginSuccess(phone);
        } else {
            getMvpView().onLoginFailed(throwable);
        }
    }

    private void onSmsCodeLoginResult(String phone, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            getMvpView().onLoginSuccess(phone);
        } else {
            getMvpView().onLoginFailed(throwable);
        }
    }

    @SuppressLint("CheckResult")
    private void login(String countryCode, String phone, String password, String data, boolean verified) {
        AuthModel.get().login(countryCode, phone, password, data, verified)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(((loginInfo, throwable) -> onLoginResult(loginInfo, throwable)));
    }

    /**
     * With the flag on, the login is deferred to the token callback, so this method returns before
     * any request is made.
     */
    public void loginWithVerify(final String countryCode, final String phone,
                                final String password, final boolean verified) {
        if (InitialModel.get().isYiDunSwitch()) {
            WatchMan.getToken((resultCode, msg, token) ->
                    onVerifiedLogin(countryCode, phone, password, verified, resultCode, msg, token));
        } else {
            login(countryCode, phone, password, null, verified);
        }
    }

    private void onVerifiedLogin(String countryCode, String phone, String password, boolean verified, int resultCode, String msg, String token) {
        // A token is kept only when resultCode is 200. For any other code, for example 500, the
        // login still runs, with null as its data argument.
        token = resultCode == 200 ? token : null;
        login(countryCode, phone, password, token, verified);
    }

    @SuppressLint("CheckResult")
    private void smsCodeLogin(final String phone, final String code, final String token) {
        AuthModel.get().smsCodeLogin(phone, code, token)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(((loginInfo, throwable) -> onSmsCodeLoginResult(loginInfo, throwable)));
    }

    public void smsCodeLoginWithVerify(final String phone, final String code) {
        if (InitialModel.get().isYiDunSwitch()) {
            WatchMan.getToken((resultCode, msg, token) ->
                    onVerifiedSmsCodeLogin(phone, code, resultCode, msg, token));
        } else {
            smsCodeLogin(phone, code, null);
        }
    }

    private void onVerifiedSmsCodeLogin(String phone, String code, int resultCode, String msg, String token) {
        // Same rule as for password login: resultCode 200 keeps the token, any other code sends
        // null, and the SMS-code login runs either way.
        token = resultCode == 200 ? token : null;
        smsCodeLogin(phone, code, token);
    }

    @SuppressLint("CheckResult")
    public void sendLoginCode(String phone, String deviceId) {
        // deviceId is passed through unchanged. On success the callback receives the phone number
        // value the request emits.
        AuthModel.get().sendLoginCode(phone, deviceId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((phoneNumber, throwable) -> onLoginCodeSent(phoneNumber, throwable));
    }

    private void onLoginCodeSent(String phoneNumber, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            getMvpView().onRequestCodeSuccess(phoneNumber);
        } else {
            getMvpView().onRequestCodeError(throwable);
        }
    }

}

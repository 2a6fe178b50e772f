/*
 * Fetches a random user profile and submits a completed profile for the AddUserInfoView, passing
 * each RxJava result on to the view. Both requests are composed with
 * bindUntilEvent(PresenterEvent.DESTROY). Every callback first checks getMvpView() for null, so a
 * result that arrives after the view detaches is dropped.
 */
package com.dratavan.erban.ui.login.presenter;

import android.annotation.SuppressLint;

import loginview.AddUserInfoView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.RandomUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/****************************
 * 用户账号信息 presenter
 ****************************/

public class AddUserInfoPresenter extends BaseMvpPresenter<AddUserInfoView> {

    /**
     * Only a non-null info with no error reaches onRandomUserInfoLoaded. An error, or a null info
     * without an error, just hides the loading indicator; the view gets no error callback here.
     */
    private void onRandomUserInfoResult(RandomUserInfo info, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null && info != null) {
            getMvpView().onRandomUserInfoLoaded(info);
        } else {
            getMvpView().hideLoading();
        }
    }

    @SuppressLint("CheckResult")
    public void loadRandomUserInfo() {
        UserModel.get().getRandomUserInfo()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onRandomUserInfoResult);
    }

    @SuppressLint("CheckResult")
    public void completeUserInfo(UserInfo info, Long birth, boolean autoLogin) {
        // Only info and birth come from the caller, and the other arguments are fixed here.
        // autoLogin is not sent with the request and is only handed back to the view on success.
        UserModel.get().requestCompleteUserInfo(info, "", "", "", null, birth)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(userInfo -> {
                    onCompleteUserInfoResult(autoLogin, userInfo);
                }, e -> {
                    onCompleteUserInfoError(e);
                });
        // The report is built and sent right after subscribing, so it is recorded once per call
        // without waiting for the request's result.
        Map<String, String> reportData = new HashMap<>(4);
        reportData.put("userUid", info.getUid() + "");
        reportData.put("shareChannel", "");
        reportData.put("shareUid", "");
        reportData.put("roomUid", "");
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_REPARI_SUCCESS_CLICK, "补全", reportData);
    }

    private void onCompleteUserInfoResult(boolean autoLogin, UserInfo info) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        getMvpView().onCompleteUserInfoSuccess(autoLogin);
    }

    private void onCompleteUserInfoError(Throwable e) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        getMvpView().onRequestFail(e);
    }
}

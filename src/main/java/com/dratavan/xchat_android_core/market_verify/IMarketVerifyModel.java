/*
 * Declares a process-wide market-review flag with a synchronous getter and setter, plus Rx calls
 * that refresh the flag from the server and fetch login-screen tips.
 */
package com.dratavan.xchat_android_core.market_verify;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.LoginTipsInfo;

import io.reactivex.rxjava3.core.Single;

public interface IMarketVerifyModel extends IModel {
    /**
     * 是否是市场审核，默认false
     *
     * @return boolean
     */
    boolean isMarketChecking();

    /**
     * 从服务器获取版本配置
     *
     * @return Single<Boolean>
     */
    Single<Boolean> loadVersionConfigFromServer(String version);

    /**
     * Lets callers override the flag directly, with no server round trip.
     */
    void setMarketChecking(boolean marketChecking);

    /**
     * 获取登录页面配置信息
     * @return Single<LoginTipsInfo>
     */
    Single<LoginTipsInfo> loadLoginTip();
}

package com.dratavan.xchat_android_core.market_verify;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.LoginTipsInfo;

import di.u_2;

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
     * @return u_2<Boolean>
     */
    u_2<Boolean> loadVersionConfigFromServer(String version);

    /**
     * Overrides the flag directly; a later loadVersionConfigFromServer call replaces it with the
     * server's answer.
     */
    void setMarketChecking(boolean marketChecking);

    /**
     * 获取登录页面配置信息
     * @return u_2<LoginTipsInfo>
     */
    u_2<LoginTipsInfo> loadLoginTip();
}

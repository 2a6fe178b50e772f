/*
 * Carries a parsed WebJsBeanInfo plus integer sourceType and targetType as an event payload, which
 * JsBridge posts from initNav and openSharePage. Setters return this so calls can chain, and types
 * left unset stay 0.
 */
package com.dratavan.erban.ui.webview;

import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

public class WebJsBeanBuilder {
    /**
     * Both types default to 0 unless set; openSharePage sets targetType to 1.
     */
    private int sourceType;     //发送者
    private int targetType;     //接收者

    private WebJsBeanInfo webJsInfo;

    public int getTargetType() {
        return targetType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public WebJsBeanInfo getWebJsInfo() {
        return webJsInfo;
    }

    public WebJsBeanBuilder setTargetType(int targetType) {
        this.targetType = targetType;
        return this;
    }

    public WebJsBeanBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public WebJsBeanBuilder setWebJsInfo(WebJsBeanInfo webJsInfo) {
        this.webJsInfo = webJsInfo;
        return this;
    }
}

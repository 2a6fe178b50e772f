/*
 * Describes a tip message: text, optional link text with its url, and a flag to hide the
 * background. packData and parseData use the same four keys, so a packed tip parses back to the
 * same values.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class ImTipAttachment extends CustomAttachment {
    private String msg;
    private String url;
    private String linkContent;

    private boolean hidBackground;

    public String getLinkContent() {
        return linkContent;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHidBackground() {
        return hidBackground;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("url", url);
        data.put("linkContent", linkContent);
        data.put("hidBackground", hidBackground);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        msg = data.getString("msg");
        url = data.getString("url");
        linkContent = data.getString("linkContent");
        // getBooleanValue yields false when the key is absent, so a payload without
        // "hidBackground" leaves the background shown.
        hidBackground = data.getBooleanValue("hidBackground");
    }

    public void setHidBackground(boolean hidBackground) {
        this.hidBackground = hidBackground;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Sets text, link text and url together. The argument order puts linkContent before url, which
     * differs from the field order, so callers must pass link text second.
     */
    public void setMsg(String msg, String linkContent, String url) {
        this.msg = msg;
        this.url = url;
        this.linkContent = linkContent;
    }
}

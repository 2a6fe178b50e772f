/*
 * Stores an activity notice's eight fields and copies each one to and from a JSON key of the same
 * name. There are no setters, so values arrive only through parseData.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Activity notice (type 10): who posts it, title, description, picture, the web page it opens
 * and the time window (epoch milliseconds) it runs in.
 */
public class NoticeAttachment extends CustomAttachment {
    /**
     * Each String field stays null when its key is absent from the payload.
     */
    private String avatar;
    private String nick;
    private String title;
    private String desc;
    private String picUrl;
    private String webUrl;
    /**
     * Both times read as 0 when their key is missing, which callers comparing them with the
     * current time must allow for.
     */
    private long beginTime;
    private long endTime;

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    protected JSONObject packData() {
        // These keys must match the ones read in parseData, one for each of the eight fields.
        JSONObject object = new JSONObject();
        object.put("avatar", avatar);
        object.put("nick", nick);
        object.put("title", title);
        object.put("desc", desc);
        object.put("picUrl", picUrl);
        object.put("webUrl", webUrl);
        object.put("beginTime", beginTime);
        object.put("endTime", endTime);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        avatar = data.getString("avatar");
        nick = data.getString("nick");
        title = data.getString("title");
        desc = data.getString("desc");
        picUrl = data.getString("picUrl");
        webUrl = data.getString("webUrl");
        // getLongValue yields 0 for a missing key instead of throwing.
        beginTime = data.getLongValue("beginTime");
        endTime = data.getLongValue("endTime");
    }
}

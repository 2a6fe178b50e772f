/*
 * Carries a gold amount and a nickname under the JSON keys "goldNum" and "nick". The constructor
 * takes both type numbers from the caller, and parseData refills the same two fields that packData
 * writes.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class CarveUpGoldAttachment extends CustomAttachment {
    private int goldNum;
    private String nick;

    public CarveUpGoldAttachment(int main, int sub) {
        super(main, sub);
    }

    public int getGoldNum() {
        return goldNum;
    }

    /**
     * Replaces a null nick with an empty string and stores it, so callers get "" rather than null,
     * even before any parse.
     */
    public String getNick() {
        if (nick == null) {
            nick = "";
        }
        return nick;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("goldNum", goldNum);
        data.put("nick", nick);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        nick = data.getString("nick");
        goldNum = data.getInteger("goldNum");
    }
}

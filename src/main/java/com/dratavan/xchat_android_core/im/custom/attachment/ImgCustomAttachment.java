/*
 * Wraps an EmojiInfo. packData serializes it with fastjson, while parseData maps it back through
 * Gson, so EmojiInfo's field names must read the same under both libraries.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class ImgCustomAttachment extends CustomAttachment {

    private EmojiInfo emojiInfo;


    public ImgCustomAttachment(int main, int sub) {
        super(main, sub);
    }

    public EmojiInfo getEmojiInfo() {
        return emojiInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(emojiInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        emojiInfo = new Gson().fromJson(data.toJSONString(), EmojiInfo.class);

    }

    /**
     * Building from an EmojiInfo fixes the type pair at 81/811; the other constructor leaves both
     * numbers to the caller.
     */
    public ImgCustomAttachment(EmojiInfo emojiInfo) {
        super(81, 811);
        this.emojiInfo = emojiInfo;
    }


}

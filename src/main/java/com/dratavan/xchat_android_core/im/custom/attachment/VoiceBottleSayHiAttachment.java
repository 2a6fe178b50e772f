/*
 * Wraps a VoiceBottleSayHiInfo as a custom IM attachment. packData turns the info into a fastjson
 * JSONObject through a JSON string, and parseData rebuilds it with Gson. Both libraries must
 * therefore map the info's fields to the same JSON keys.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.audio.bean.VoiceBottleSayHiInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class VoiceBottleSayHiAttachment extends CustomAttachment {
    public static final String KEY_VOICE_BOTTLE_HAVE_SAY_HI = "key_voice_bottle_have_say_hi";
    private VoiceBottleSayHiInfo sayHiInfo;

    public VoiceBottleSayHiAttachment(int first, int second) {
        super(first, second);
    }

    public VoiceBottleSayHiInfo getSayHiInfo() {
        return sayHiInfo;
    }

    /**
     * Fixes the codes to 45 and 451; sayHiInfo stays null until parseData fills it.
     */
    public VoiceBottleSayHiAttachment() {
        super(45, 451);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(sayHiInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        sayHiInfo = new Gson().fromJson(data.toJSONString(), VoiceBottleSayHiInfo.class);
    }
}

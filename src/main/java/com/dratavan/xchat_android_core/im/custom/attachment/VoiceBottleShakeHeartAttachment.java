/*
 * Wraps the same VoiceBottleSayHiInfo payload under a different attachment code. The info is
 * either given at construction for sending or rebuilt by parseData on receipt. Serialization goes
 * through fastjson and parsing through Gson.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.audio.bean.VoiceBottleSayHiInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class VoiceBottleShakeHeartAttachment extends CustomAttachment {
    public static final String KEY_VOICE_BOTTLE_NEED_SHAKE_HEART = "key_voice_bottle_need_shake_heart";
    private VoiceBottleSayHiInfo sayHiInfo;

    public VoiceBottleShakeHeartAttachment(int first, int second) {
        super(first, second);
    }

    public VoiceBottleSayHiInfo getSayHiInfo() {
        return sayHiInfo;
    }

    /**
     * Fixes the codes to 45 and 454 and keeps the given info for packData to serialize.
     */
    public VoiceBottleShakeHeartAttachment(VoiceBottleSayHiInfo sayHiInfo) {
        super(45, 454);
        this.sayHiInfo = sayHiInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(sayHiInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Replaces sayHiInfo with a new object built by Gson from data, dropping any info given to
        // the constructor.
        sayHiInfo = new Gson().fromJson(data.toJSONString(), VoiceBottleSayHiInfo.class);
    }
}

package com.dratavan.xchat_android_core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The payload of a voice bottle's say-hi and shake-heart messages: the text shown and the uid of
 * the voice's owner, whose session the message goes to.
 */
@Data
public class VoiceBottleSayHiInfo implements Serializable {
    private String message;
    private String voiceUid;
}

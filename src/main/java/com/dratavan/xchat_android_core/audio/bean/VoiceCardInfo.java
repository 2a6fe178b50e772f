package com.dratavan.xchat_android_core.audio.bean;

import lombok.Data;

/**
 * Server data: voice card info.
 */
@Data
public class VoiceCardInfo {
    private long id;
}

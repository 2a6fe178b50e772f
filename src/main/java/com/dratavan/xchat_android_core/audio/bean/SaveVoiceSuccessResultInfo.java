package com.dratavan.xchat_android_core.audio.bean;

import lombok.Data;

/**
 * Server data: save voice success result info.
 */
@Data
public class SaveVoiceSuccessResultInfo {
    private long id;
}

package com.dratavan.xchat_android_core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: save voice success result info.
 */
@Data
public class SaveVoiceSuccessResultInfo implements Serializable {
    private long id;
}

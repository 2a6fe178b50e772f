package com.dratavan.xchat_android_core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: voice card info.
 */
@Data
public class VoiceCardInfo implements Serializable {
    private long id;
    /** The text to read. */
    private String textTemplate;
}

package com.dratavan.xchat_android_core.audio.bean;

import lombok.Data;

/**
 * Server data: all player info.
 */
@Data
public class AllPlayerInfo {
    private String authorHot;
    private String authorAll;
    private String authorOther;
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video {
    private String tags;
    private String opusCover;
    private String opusPoint;
    private long opusDuration;
    private String opusTitle;
}

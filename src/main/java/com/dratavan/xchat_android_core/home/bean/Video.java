package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video implements Serializable {
    private String tags;
    private String opusCover;
    private String opusPoint;
    private long opusDuration;
    private String opusTitle;
}

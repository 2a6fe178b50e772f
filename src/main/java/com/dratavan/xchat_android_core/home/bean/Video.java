package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video implements Serializable {
    private List<Tag> tags;
    private String opusCover;
    private double opusPoint;
    private long opusDuration;
    private String opusTitle;
    private long opusLikeCount;
    private long opusCollectNum;
    private int opusId;
}

package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video implements MultiItemEntity, Serializable {
    private int itemType;
    private List<Tag> tags;
    private String opusCover;
    private double opusPoint;
    private long opusDuration;
    private String opusTitle;
    private long opusLikeCount;
    private long opusCollectNum;
}

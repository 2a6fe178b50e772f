/*
 * One video card's data; it extends MultiItemBean so a list can set its item type, while Lombok
 * @Data supplies the accessors.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video extends MultiItemBean implements Serializable {
    private int opusId;
    private List<Tag> tags;
    private String opusCover;
    private double opusPoint;
    private int opusDuration;
    /**
     * Boxed Boolean, so an absent value stays null rather than false.
     */
    private Boolean newFlag;
    private boolean select;
    private boolean like;
    private boolean collect;
    private String userAvatar;
    private String userNick;
    private int opusPlayNum;
    private String opusTitle;
    private long opusLikeCount;
    private long opusCollectNum;
}

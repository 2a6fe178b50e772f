package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A video tag shown on the home video page (item type 0).
 */
@Data
public class Tag extends MultiItemBean implements Serializable {
    private int tagId;
    private String tagName;
    private String tagPic;
    private boolean vip;
    private Boolean showChange;
    private List<Video> opusVideoVoList;

    public Tag() {
    }

    public Tag(String tagName, int tagId) {
        this.tagName = tagName;
        this.tagId = tagId;
    }
}

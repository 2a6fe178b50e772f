package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * A video tag shown on the home video page (item type 0).
 */
@Data
public class Tag implements MultiItemEntity, Serializable {
    private int itemType;
    private int tagId;
    private String tagName;
    private String tagPic;
}

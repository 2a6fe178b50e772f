package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home category list info.
 */
@Data
public class HomeCategoryListInfo implements Serializable {
    private String tags;
    private String recommendedAnchor;
    private String audioList;
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home category list info.
 */
@Data
public class HomeCategoryListInfo {
    private String tags;
    private String recommendedAnchor;
    private String audioList;
}

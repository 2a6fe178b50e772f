/*
 * Lombok @Data bean bundling a category page's tags, recommended anchor rooms and per-category
 * audio lists.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: home category list info.
 */
@Data
public class HomeCategoryListInfo implements Serializable {
    private List<TagsInfo> tags;
    private List<HomeRoom> recommendedAnchor;
    private List<AudioListInfo> audioList;
}

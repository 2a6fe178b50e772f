package com.dratavan.xchat_android_core.search.db.bean;

import lombok.Data;

/**
 * Server data: composite search result.
 */
@Data
public class CompositeSearchResult {
    private int audioCount;
    private int roomCount;
    private int videoCount;
    private int userCount;
}

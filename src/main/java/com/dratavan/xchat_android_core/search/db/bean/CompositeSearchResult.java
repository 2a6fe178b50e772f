package com.dratavan.xchat_android_core.search.db.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: composite search result.
 */
@Data
public class CompositeSearchResult implements Serializable {
    private int audioCount;
    private int roomCount;
    private int videoCount;
    private int userCount;
}

package com.dratavan.xchat_android_core.search.db.bean;

import lombok.Data;

/**
 * Server data: search recommend word.
 */
@Data
public class SearchRecommendWord {
    private String content;
}

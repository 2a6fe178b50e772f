package com.dratavan.xchat_android_core.search.db.bean;

import lombok.Data;

/**
 * Server data: composite search result.
 */
@Data
public class CompositeSearchResult {
}

/*
 * One recommended search word with its content and a router type and value.
 */
package com.dratavan.xchat_android_core.search.db.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: search recommend word.
 */
@Data
public class SearchRecommendWord implements Serializable {
    private String content;
    private int routerType;
    private String routerValue;
}

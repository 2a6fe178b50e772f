package com.dratavan.xchat_android_core.search.db.bean;

import lombok.Data;

/**
 * Server data: search data info.
 */
@Data
public class SearchDataInfo {
    private String searchAudioVoList;
    private String searchVoList;
    private String searchVideoList;
}

package com.dratavan.xchat_android_core.search.db.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: search data info.
 */
@Data
public class SearchDataInfo implements Serializable {
    private String searchAudioVoList;
    private String searchVoList;
    private String searchVideoList;
}

/*
 * Lombok @Data bean for one page of recommended media, with a flag marking the last page.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import java.io.Serializable;

import com.solnobex.android.asmr.bean.MediaInfo;
import lombok.Data;

/**
 * Server data: home recommend media info.
 */
@Data
public class HomeRecommendMediaInfo implements Serializable {
    private boolean lastPage;
    private List<MediaInfo> list;
}

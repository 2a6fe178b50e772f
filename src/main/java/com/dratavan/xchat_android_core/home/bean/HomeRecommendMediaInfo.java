package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: home recommend media info.
 */
@Data
public class HomeRecommendMediaInfo {
    private boolean lastPage;
    private List<Object> list;
}

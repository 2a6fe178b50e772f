package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: recommend info.
 */
@Data
public class RecommendInfo {
    private List<com.dratavan.xchat_android_core.home.bean.HomeRoom> roomList;
    private String title;
}

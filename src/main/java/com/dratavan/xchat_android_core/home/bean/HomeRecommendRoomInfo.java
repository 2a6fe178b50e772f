package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: home recommend room info.
 */
@Data
public class HomeRecommendRoomInfo {
    private List<Object> firstTabRoomVos;
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home recommend room info.
 */
@Data
public class HomeRecommendRoomInfo {
}

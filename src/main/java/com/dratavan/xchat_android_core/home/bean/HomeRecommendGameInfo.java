package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home recommend game info.
 */
@Data
public class HomeRecommendGameInfo {
}

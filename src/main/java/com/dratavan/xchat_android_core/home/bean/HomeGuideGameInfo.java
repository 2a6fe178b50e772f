package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home guide game info.
 */
@Data
public class HomeGuideGameInfo extends HomeRecommendGameInfo implements Serializable {
}

package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home recommend rank info.
 */
@Data
public class HomeRecommendRankInfo implements Serializable {
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: recommend info.
 */
@Data
public class RecommendInfo {
}

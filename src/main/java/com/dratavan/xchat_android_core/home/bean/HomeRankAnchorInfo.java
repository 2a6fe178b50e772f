package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home rank anchor info.
 */
@Data
public class HomeRankAnchorInfo {
}

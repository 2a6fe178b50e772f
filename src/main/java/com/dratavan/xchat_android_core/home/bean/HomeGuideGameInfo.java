package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home guide game info.
 */
@Data
public class HomeGuideGameInfo {
}

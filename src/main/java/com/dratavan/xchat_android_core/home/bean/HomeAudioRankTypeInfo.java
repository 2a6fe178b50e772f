package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home audio rank type info.
 */
@Data
public class HomeAudioRankTypeInfo {
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: audiolist info.
 */
@Data
public class AudioListInfo {
}

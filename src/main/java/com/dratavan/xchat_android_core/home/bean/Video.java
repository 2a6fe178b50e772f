package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: video.
 */
@Data
public class Video {
}

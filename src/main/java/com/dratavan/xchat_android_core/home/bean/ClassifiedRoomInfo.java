package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: classified room info.
 */
@Data
public class ClassifiedRoomInfo {
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home tab room info.
 */
@Data
public class HomeTabRoomInfo {
}

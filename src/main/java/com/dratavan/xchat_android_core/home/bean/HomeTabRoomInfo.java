package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home tab room info.
 */
@Data
public class HomeTabRoomInfo implements Serializable {
}

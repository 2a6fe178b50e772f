package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: ktvroom.
 */
@Data
public class KTVRoom {
}

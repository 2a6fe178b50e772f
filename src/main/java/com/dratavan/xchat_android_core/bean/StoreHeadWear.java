package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * Server data: store head wear.
 */
@Data
public class StoreHeadWear {
}

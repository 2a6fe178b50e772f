package com.dratavan.xchat_android_core.radish.signin.bean;

import lombok.Data;

/**
 * Server data: draw notice info.
 */
@Data
public class DrawNoticeInfo {
}

package com.dratavan.xchat_android_core.radish.signin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: draw notice info.
 */
@Data
public class DrawNoticeInfo implements Serializable {
}

package com.dratavan.xchat_android_core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: login tips info.
 */
@Data
public class LoginTipsInfo implements Serializable {
}

package com.dratavan.xchat_android_core.radish.signin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: sign draw info.
 */
@Data
public class SignDrawInfo implements Serializable {
}

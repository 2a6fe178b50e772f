package com.dratavan.xchat_android_core.radish.signin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: sign detail info.
 */
@Data
public class SignDetailInfo implements Serializable {
}

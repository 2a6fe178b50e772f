package com.dratavan.xchat_android_core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: bind ali info.
 */
@Data
public class BindAliInfo implements Serializable {
}

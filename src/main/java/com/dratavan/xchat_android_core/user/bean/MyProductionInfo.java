package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: my production info.
 */
@Data
public class MyProductionInfo implements Serializable {
}

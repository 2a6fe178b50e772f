package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: find info.
 */
@Data
public class FindInfo implements Serializable {
}

package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home title info.
 */
@Data
public class HomeTitleInfo implements Serializable {
}

package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home foot print info.
 */
@Data
public class HomeFootPrintInfo implements Serializable {
}

package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: tab info.
 */
@Data
public class TabInfo implements Serializable {
    private String name;
}

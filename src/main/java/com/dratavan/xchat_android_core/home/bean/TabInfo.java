package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: tab info.
 */
@Data
public class TabInfo {
    private String name;
}

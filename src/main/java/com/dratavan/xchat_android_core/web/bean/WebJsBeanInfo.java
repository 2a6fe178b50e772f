package com.dratavan.xchat_android_core.web.bean;

import lombok.Data;

/**
 * Server data: web js bean info.
 */
@Data
public class WebJsBeanInfo {
    private String data;
    private int type;
    private long sharePageId;
}

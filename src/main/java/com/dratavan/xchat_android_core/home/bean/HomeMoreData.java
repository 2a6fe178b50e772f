package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home more data.
 */
@Data
public class HomeMoreData {
    private String rooms;
}

package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home info.
 */
@Data
public class HomeInfo {
    private int type;
    private String data;
    private String title;
    private int maxNum;
    private int listNum;
}

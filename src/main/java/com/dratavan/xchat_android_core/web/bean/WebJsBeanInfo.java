package com.dratavan.xchat_android_core.web.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: web js bean info.
 */
@Data
public class WebJsBeanInfo implements Serializable {
    private int type;
    private long sharePageId;
    private DataBean data;

    /** What a web page hands the app: a title and link, or a route into the app. */
    @Data
    public static class DataBean {
        private String title;
        private String link;
        private int routerType;
        private String routerVal;
    }
}

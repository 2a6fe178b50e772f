package com.dratavan.xchat_android_core.web.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: web js bean info.
 */
@Data
public class WebJsBeanInfo implements Serializable {
    private int type;
    private int sharePageId;
    private DataBean data;

    /** What a web page hands the app: a title and link, or a route into the app; what it shares (a picture, a message, a video). */
    @Data
    public static class DataBean {
        private String title;
        private String link;
        private int routerType;
        private String routerVal;
        private String imgUrl;
        private String msg;
        private long videoid;
    }
}

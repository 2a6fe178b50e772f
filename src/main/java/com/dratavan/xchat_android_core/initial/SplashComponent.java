/*
 * Serializable splash-screen record holding a picture URL, a link and a jump type; DemoCache saves
 * and reads it, and InitialModel downloads its picture and checks for that file before handing it
 * out.
 */
package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

/**
 * app初始化闪屏页对象
 */
public class SplashComponent implements Serializable {
    /**
     * 跳转相关，1-跳转到详情页 2-房间 3-H5
     */
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_ROOM = 2;
    public static final int TYPE_H5 = 3;

    /**
     * 启动页显示内容的图片url
     */
    private String pict;
    /**
     * Kept as an opaque string; nothing in this class checks it against type.
     */
    private String link;
    /**
     * 跳转相关，1-跳转到详情页 2-房间 3-H5
     */
    private int type;

    public String getLink() {
        return link;
    }

    public String getPict() {
        return pict;
    }

    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SplashComponent{" +
                "pict='" + pict + '\'' +
                ", link='" + link + '\'' +
                ", type=" + type +
                '}';
    }
}

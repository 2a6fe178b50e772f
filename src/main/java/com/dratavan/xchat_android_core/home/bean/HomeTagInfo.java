/*
 * Lombok @Data bean with a home tag's name, picture and icon strings.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home tag info.
 */
@Data
public class HomeTagInfo implements Serializable {
    private String tagName;
    private String tagPic;
    private String tagIcon;
}

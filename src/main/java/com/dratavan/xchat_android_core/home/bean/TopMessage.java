package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: one headline of the home marquee (its title, picture and tag type).
 */
@Data
public class TopMessage implements Serializable {
    private String title;
    private String img;
    private int tipType;
}

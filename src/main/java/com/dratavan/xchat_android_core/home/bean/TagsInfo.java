package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: tags info, one audio category tag (its id, name and picture).
 */
@Data
public class TagsInfo implements Serializable {
    private int tag;
    private String name;
    private String tagPic;
}

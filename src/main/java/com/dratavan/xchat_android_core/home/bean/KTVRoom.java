/*
 * One KTV room row with its owner uid, password, online count, title, current song and avatar;
 * Lombok's getter for itemType provides the getItemType that MultiItemEntity needs.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: ktvroom.
 */
@Data
public class KTVRoom implements MultiItemEntity, Serializable {
    private int itemType;
    private long roomUid;
    private String roomPwd;
    private int onlineNum;
    private String title;
    private String singingMusicName;
    private String avatar;
}

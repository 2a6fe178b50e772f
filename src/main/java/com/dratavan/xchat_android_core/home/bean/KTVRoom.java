package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: ktvroom.
 */
@Data
public class KTVRoom {
    private int itemType;
    private long roomUid;
    private String roomPwd;
    private int onlineNum;
    private String title;
    private String singingMusicName;
    private String avatar;
}

package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * One gift of a user's radish wall: its picture, its name and how many the user received.
 */
@Data
public class RadishWallInfo {
    private String picUrl;
    private String giftName;
    private int receiveCount;
}

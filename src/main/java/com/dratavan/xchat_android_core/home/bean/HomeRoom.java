package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home room.
 */
@Data
public class HomeRoom {
    private int itemType;
    private long uid;
    private int onlineNum;
    private String title;
    private String roomPwd;
    private String tag;
    private String avatar;
    private String badge;
    private String tagPict;
    private String icon;
    private String description;
    private String skillTag;
    private int type;
    private boolean liveStatus;
    private String nick;
    private String pkStatusIconSvga;
    private String pkStatusIcon;
    private String danIcon;
    private String hourRankTopIcon;
    private int nationalFlag;
    private long liveTime;
    private String popularity;
    private String gameInfo;
    private String erbanNo;
    private long roomId;
}

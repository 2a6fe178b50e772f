package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

/**
 * Server data: home room.
 */
@Data
public class HomeRoom implements MultiItemEntity {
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
    private String nationalFlag;
    private long liveTime;
    private long popularity;
    private Object gameInfo;
    private long erbanNo;
    private long roomId;
}

/*
 * Describes a recommended anchor as an IRoomInfo, with user and room identifiers and a room-open
 * button whose icon and text default to empty strings.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.dratavan.xchat_android_core.room.bean.IRoomInfo;

import lombok.Data;

@Data
public class HomeRecommendAnchorInfo implements IRoomInfo {
    private long uid;
    private String avatar;
    private String nick;
    private long roomId;
    private long erbanNo;
    private int gender;
    private String desc;
    /**
     * 打开房间的按钮图标
     */
    private String roomStatusPic = "";
    /**
     * 打开房间的按钮文字
     */
    private String roomStatusDesc = "";

}

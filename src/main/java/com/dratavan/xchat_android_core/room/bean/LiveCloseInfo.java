package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * 直播间关播提示信息
 */
@Data
public class LiveCloseInfo {

    /**
     * 时长
     */
    private int duration;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 足迹
     */
    private int footprintNum;

    /**
     * 关注粉丝人数
     */
    private int fansNum;

    /**
     * 爱帮号
     */
    private long erbanNo;
    /**
     * 收藏数量
     */
    private int collectionNum;
    /**
     * 收入数量
     */
    private int incomeNum;
    /**
     * 用户头像
     */
    private String avatar;
}

/*
 * Lombok @Data bean for one ranked anchor, holding its identity, room, fan, video and audio counts
 * and a fan-like flag; it also implements IRoomInfo, so it can be passed where that type is
 * expected.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.dratavan.xchat_android_core.room.bean.IRoomInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home rank anchor info.
 */
@Data
public class HomeRankAnchorInfo implements Serializable, IRoomInfo {
    private long uid;
    private long roomId;
    private String avatar;
    private String nick;
    private int fansNum;
    private int videoNum;
    private int audioNum;
    private boolean fansLike;
}

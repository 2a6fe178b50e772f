/*
 * Carries one couple pairing: both users' uid, nick and avatar, plus intimacy, loveDays, start
 * time and expiry time, with Lombok @Data accessors.
 */
package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

@Data
public class LoverInfo {
    private String nick;
    private long uid;
    private int intimacy;
    private long loverUid;
    private String loverNick;
    private int loveDays;
    private String loverAvatar;
    private long startTime;
    private String avatar;
    private long expiresTime;
}

/*
 * Serializable data holder for a couple-card response. Lombok @Data generates its getters and
 * setters, and fastjson uses them when the attachments serialize the bean.
 */
package com.dratavan.xchat_android_core.room.relationship.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoupleCardRespondInfo implements Serializable {
    private String sendUid;
    private String sendNick;
    private String sendAvatar;
    private String receivedUid;
    private String receivedNick;
    private String receivedAvatar;
    private String time;
    private String giftImage;
    private String giftName;
    private String desc;
    private int type;
    private int relationType;
}

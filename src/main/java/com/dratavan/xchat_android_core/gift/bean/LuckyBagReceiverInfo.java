/*
 * Serializable result of a lucky red-bag draw, holding the sender's id, name and avatar, the users
 * it targeted, the reward values, a time, and the bag's picture and names; Lombok generates the
 * accessors.
 */
package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p> 幸运红包返回信息 </p>
 */
@Data
public class LuckyBagReceiverInfo implements Serializable {
    /**
     * 用户id
     */
    private long uid;
    /**
     * 用户名称
     */
    private String nick;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 目标用户
     */
    private List<GiftReceiver> targetUsers;
    /**
     * 奖励信息
     */
    private List<IndexGiftValue> giftValueVos;
    /**
     * 当前时间
     */
    private long currentTime;
    /**
     * 幸运礼物首页缩略图
     */
    private String luckyBagPic;
    /**
     * The name text is kept in three separately filled fields, one per suffix, and nothing here
     * falls back from one field to another.
     */
    private String luckyBagName;
    private String luckyBagNameEn;
    private String luckyBagNameTw;
}

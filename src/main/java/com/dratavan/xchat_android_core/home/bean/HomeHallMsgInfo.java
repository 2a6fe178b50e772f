/*
 * Holds one hall chat row for a multi-type list. Lombok's @Data supplies the accessors, and
 * getItemType is written out to meet MultiItemEntity. messageType (text, gift or time, defaulting
 * to text) says what the row shows, while itemType (left, right or tip) picks its layout. The two
 * fields are set independently.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeHallMsgInfo implements Serializable, MultiItemEntity{

    /**
     * These codes and the item types below share the values 1 to 3 but live in separate fields.
     */
    public static final transient int MESSAGE_TYPE_TEXT = 1; //文本消息
    public static final transient int MESSAGE_TYPE_GIFT = 2; //礼物消息
    public static final transient int MESSAGE_TYPE_TIME = 3; //时间消息

    public static final transient int ITEM_TYPE_LEFT = 1; //左
    public static final transient int ITEM_TYPE_RIGHT = 2; //右
    public static final transient int ITEM_TYPE_TIP = 3; //提示

    private String fromAccount;//发送人的用户ID
    private String senderAvatar;//发送人的头像
    private String nick;//发送人的名称
    private CharSequence content;//发送的消息内容
    private String userLevelUrl;//用户等级的Url
    private String userCharmLevelUrl;//用户的魅力等级url
    private String nobleLevel; //贵族等级
    /**
     * For boolean fields named with an "is" prefix, Lombok drops the prefix, giving isOfficial()
     * and setOfficial().
     */
    private boolean isOfficial; //是否为官方号
    private boolean isNewUser; //是否为新用户
    private boolean isPrettyErbanNo; //是否为靓号
    private String targetNick; //目标昵称
    private String giftImage; //礼物图
    private int giftCount; //礼物数量
    private String giftName; //礼物名称
    private String formatTime; //时间
    private int messageType = MESSAGE_TYPE_TEXT;
    /**
     * Defaults to 0, which matches no ITEM_TYPE constant until it is set.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}

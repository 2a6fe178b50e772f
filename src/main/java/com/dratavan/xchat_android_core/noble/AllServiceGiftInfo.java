/*
 * Holds one gift-sending record with sender, receiver, gift, room and display settings, and Lombok
 * @Data generates its accessors, equals and hashCode. Three predicate methods compare giftType
 * with the type constants. A hand-written toString stands in for Lombok's and prints every field
 * in declaration order.
 */
package com.dratavan.xchat_android_core.noble;

import lombok.Data;

/**
 * <p> 隔空送礼礼物类 </p>
 *
 */

@Data
public class AllServiceGiftInfo {
    /**
     * Type codes matched against giftType; a value that matches none of them makes all three
     * predicates return false.
     */
    public static final int GIFT_TYPE_PROPAGANDA = 13;
    public static final int GIFT_TYPE_CONFESSION = 12;
    public static final int GIFT_TYPE_LUCKY = 18;

    private String sendUserNick;
    private int giftId;
    private String giftName;
    private String giftNameEn;
    private String giftNameTw;
    private int giftNum;
    private String recvUserNick;
    private int recvUserUid;
    private int sendUserUid;
    private String recvUserAvatar;
    private String giftUrl;
    private String sendUserAvatar;
    private float notifyStaySecond;
    private long roomErbanNo;
    /**
     * Lombok drops the is prefix from primitive boolean fields, so the accessors are isSkipRoom()
     * and setSkipRoom(); the same holds for isFullScreen, isSendMsg, isHourRankNotify and
     * isSignPrize.
     */
    private boolean isSkipRoom;
    private boolean isFullScreen;
    private boolean isSendMsg;
    private String msg;
    private long roomUid;
    private String roomTitle;
    private int levelNum;
    private long roomId;
    private boolean isHourRankNotify;
    private boolean isSignPrize;//是否抽奖中奖送礼
    private int giftType;
    private boolean roomMsg;
    private int goldPrice;
    private String vap;

    @Override
    public String toString() {
        // Field values are concatenated as they are, so a null String is printed as null.
        return "AllServiceGiftInfo(" +
                "sendUserNick=" + sendUserNick +
                ", giftId=" + giftId +
                ", giftName=" + giftName +
                ", giftNameEn=" + giftNameEn +
                ", giftNameTw=" + giftNameTw +
                ", giftNum=" + giftNum +
                ", recvUserNick=" + recvUserNick +
                ", recvUserUid=" + recvUserUid +
                ", sendUserUid=" + sendUserUid +
                ", recvUserAvatar=" + recvUserAvatar +
                ", giftUrl=" + giftUrl +
                ", sendUserAvatar=" + sendUserAvatar +
                ", notifyStaySecond=" + notifyStaySecond +
                ", roomErbanNo=" + roomErbanNo +
                ", isSkipRoom=" + isSkipRoom +
                ", isFullScreen=" + isFullScreen +
                ", isSendMsg=" + isSendMsg +
                ", msg=" + msg +
                ", roomUid=" + roomUid +
                ", roomTitle=" + roomTitle +
                ", levelNum=" + levelNum +
                ", roomId=" + roomId +
                ", isHourRankNotify=" + isHourRankNotify +
                ", isSignPrize=" + isSignPrize +
                ", giftType=" + giftType +
                ", roomMsg=" + roomMsg +
                ", goldPrice=" + goldPrice +
                ", vap=" + vap +
                ")";
    }

    /**
     * Exact equality on giftType means a record satisfies at most one of the three predicates.
     */
    public boolean isPropaganda() {
        return giftType == GIFT_TYPE_PROPAGANDA;
    }

    public boolean isConfessionGift() {
        return giftType == GIFT_TYPE_CONFESSION;
    }

    public boolean isLuckyGift() {
        return giftType == GIFT_TYPE_LUCKY;
    }
}

/*
 * Serializable record of one gift sent to several users at once, holding the sender, the target
 * ids and users, the gift and its count, plus lucky-gift reward values and a time; the static
 * transform builds it from a GiftReceiveInfo.
 */
package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @see GiftReceiveInfo
 */
@Data
public class MultiGiftReceiveInfo implements Serializable {

    private long uid;
    private List<Long> targetUids;
    private List<UserInfo> targetUsers;
    private int giftId;
    private int giftNum;
    private String nick;
    private String avatar;
    private GiftInfo gift;
    // 幸运礼物奖励显示
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;

    /**
     * Copies the gift, count, sender and target fields across one by one. giftValueVos and
     * currentTime are not copied, so they stay null and 0 until set. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static MultiGiftReceiveInfo transform(GiftReceiveInfo giftReceiveInfo) {
        MultiGiftReceiveInfo multiGiftReceiveInfo = new MultiGiftReceiveInfo();
        multiGiftReceiveInfo.setGiftId(giftReceiveInfo.getGiftId());
        multiGiftReceiveInfo.setGift(giftReceiveInfo.getGift());
        multiGiftReceiveInfo.setUid(giftReceiveInfo.getUid());
        multiGiftReceiveInfo.setNick(giftReceiveInfo.getNick());
        multiGiftReceiveInfo.setAvatar(giftReceiveInfo.getAvatar());
        multiGiftReceiveInfo.setGiftNum(giftReceiveInfo.getGiftNum());
        multiGiftReceiveInfo.setTargetUids(giftReceiveInfo.getTargetUids());
        multiGiftReceiveInfo.setTargetUsers(giftReceiveInfo.getTargetUsers());
        return multiGiftReceiveInfo;
    }
}

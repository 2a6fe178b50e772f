package app.banner;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

import java.util.List;

/**
 * A gift that shows a banner was sent in the room, with what it was sent with; sendAll is the
 * gift dialog's choice of every member on the mic.
 */
public class GiftBannerEvent {
    private final GiftInfo giftInfo;
    private final List<Long> targetUids;
    private final int giftNum;
    private final String batchGiftToken;
    private final int modelType;
    private final boolean sendAll;

    public GiftBannerEvent(GiftInfo giftInfo, List<Long> targetUids, int giftNum, String batchGiftToken,
                           int modelType, boolean sendAll) {
        this.giftInfo = giftInfo;
        this.targetUids = targetUids;
        this.giftNum = giftNum;
        this.batchGiftToken = batchGiftToken;
        this.modelType = modelType;
        this.sendAll = sendAll;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getBatchGiftToken() {
        return batchGiftToken;
    }

    public boolean isSendAll() {
        return sendAll;
    }
}

/*
 * Carries the red bag's SendRedBagInfo. info is null until set, and setInfo returns this, so the
 * event can be built and posted in one chain.
 */
package redbag;

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo;

/**
 * 房间里出现了红包
 */
public class RoomRedBagAppearEvent {
    private SendRedBagInfo info;

    public SendRedBagInfo getInfo() {
        return info;
    }

    public RoomRedBagAppearEvent setInfo(SendRedBagInfo info) {
        this.info = info;
        return this;
    }
}

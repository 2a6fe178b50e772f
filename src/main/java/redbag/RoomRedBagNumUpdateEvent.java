/*
 * Carries a RedBagNumUpdateInfo. info starts as null, and setInfo returns the same event so the
 * value can be set inline.
 */
package redbag;

import com.bralavan.melrevik.core.red_bag.bean.RedBagNumUpdateInfo;

/**
 * 房间红包数量变化
 */
public class RoomRedBagNumUpdateEvent {
    private RedBagNumUpdateInfo info;

    public RedBagNumUpdateInfo getInfo() {
        return info;
    }

    public RoomRedBagNumUpdateEvent setInfo(RedBagNumUpdateInfo info) {
        this.info = info;
        return this;
    }
}

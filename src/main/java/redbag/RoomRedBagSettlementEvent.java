/*
 * Carries the settlement's RedBagCalResult. It is null until setInfo is called, and setInfo
 * returns the event so calls can be chained.
 */
package redbag;

import com.bralavan.melrevik.core.red_bag.bean.RedBagCalResult;

/**
 * 房间红包结算
 */
public class RoomRedBagSettlementEvent {
    private RedBagCalResult info;

    public RedBagCalResult getInfo() {
        return info;
    }

    public RoomRedBagSettlementEvent setInfo(RedBagCalResult info) {
        this.info = info;
        return this;
    }
}

package event;

/**
 * Posted on the EventBus when a manager taps the vip seat's user while hearts are being revealed:
 * his heart is announced.
 */
public class VipSeatManageEvent extends heart.HeartOpenEvent {
    private long uid;

    public VipSeatManageEvent() {
        super(0);
    }

    public VipSeatManageEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public long getUid() {
        return uid;
    }
}

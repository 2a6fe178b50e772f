package event;

/**
 * Posted on the EventBus when a manager taps the vip seat's user while hearts are being revealed.
 */
public class VipSeatManageEvent {
    private long uid;

    public VipSeatManageEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getUid() {
        return uid;
    }
}

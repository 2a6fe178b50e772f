package event;

/**
 * EventBus event from my decoration list: put a headwear on or take it off.
 */
public class HeadWearUseEvent2 {
    public final long headwearId;
    public final boolean used;

    public HeadWearUseEvent2(long headwearId, boolean used) {
        this.headwearId = headwearId;
        this.used = used;
    }

    public long getHeadwearId() {
        return headwearId;
    }

    public boolean isUsed() {
        return used;
    }
}

package event;

/**
 * EventBus event: a headwear was put on or taken off.
 */
public class HeadWearUseEvent {
    public final long headwearId;
    public final boolean used;

    public HeadWearUseEvent(long headwearId, boolean used) {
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

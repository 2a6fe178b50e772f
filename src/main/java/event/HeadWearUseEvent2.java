package event;

/**
 * EventBus event from my decoration list: put a headwear on or take it off.
 */
public class HeadWearUseEvent2 {
    public final int headwearId;
    public final boolean used;

    public HeadWearUseEvent2(int headwearId, boolean used) {
        this.headwearId = headwearId;
        this.used = used;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public boolean isUsed() {
        return used;
    }
}

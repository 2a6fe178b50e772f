package event;

/**
 * EventBus event: a dress of a type was put on or taken off (type 6: chat background).
 */
public class DressUseEvent {
    public final long id;
    public final int type;
    public final boolean used;

    public DressUseEvent(long id, int type, boolean used) {
        this.id = id;
        this.type = type;
        this.used = used;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isUsed() {
        return used;
    }
}

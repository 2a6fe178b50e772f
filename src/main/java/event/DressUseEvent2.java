package event;

/**
 * EventBus event from my decoration list: put a dress on or take it off.
 */
public class DressUseEvent2 {
    public final int id;
    public final int type;
    public final boolean used;

    public DressUseEvent2(int id, int type, boolean used) {
        this.id = id;
        this.type = type;
        this.used = used;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isUsed() {
        return used;
    }
}

package billevents;

/**
 * EventBus event: the bill date picked for a bill type.
 */
public class DateSelectEvent {
    public final long time;
    public final int type;

    public DateSelectEvent(long time, int type) {
        this.time = time;
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}

package billevents;

/**
 * EventBus event: scroll the bill list of a type back to its top.
 */
public class TopScrollEvent {
    public final int type;

    public TopScrollEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

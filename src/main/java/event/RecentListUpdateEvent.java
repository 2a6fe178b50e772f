package event;

/**
 * EventBus event: the recent-contacts list was loaded (type 0 on the first load).
 */
public class RecentListUpdateEvent {
    private final int type;

    public RecentListUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

package event;

/**
 * EventBus event: the recent-contacts list was loaded (posted on the first load), with the
 * count that MainActivity adds to the message tab's badge.
 */
public class RecentListUpdateEvent {
    public final int count;

    public RecentListUpdateEvent(int count) {
        this.count = count;
    }
}

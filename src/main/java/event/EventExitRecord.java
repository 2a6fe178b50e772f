package event;

/**
 * EventBus event: the voice recorder was closed; the title asks whether to save or leave the recording.
 */
public class EventExitRecord {
    private final String title;

    public EventExitRecord(String title) {
        this.title = title;
    }
}

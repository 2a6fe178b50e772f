package event;

/**
 * EventBus event with no data.
 */
public class RefreshHomeTabDataEvent {
}

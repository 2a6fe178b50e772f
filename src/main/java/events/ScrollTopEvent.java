package events;

/**
 * EventBus event: scroll the coin bill list back to its top.
 */
public class ScrollTopEvent {
}

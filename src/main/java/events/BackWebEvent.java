package events;

/**
 * EventBus event: the web page has no page to go back to, so its host goes back instead.
 */
public class BackWebEvent {
}

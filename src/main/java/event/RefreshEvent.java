package event;

/**
 * EventBus event: an audio list was created, edited or deleted, so the screens showing lists
 * reload them.
 */
public class RefreshEvent {
}

package event;

/**
 * Posted on the EventBus when the empty host seat of a blind-date room is tapped.
 */
public class EmptySeatClickEvent {
}

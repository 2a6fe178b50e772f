package event;

/**
 * Posted on the EventBus when the empty vip seat of a blind-date room is tapped by someone other
 * than its vip.
 */
public class EmptyVipSeatClickEvent {
}

package ad;

/**
 * Posted on the EventBus when the room's prompt tip on the public screen is tapped.
 */
public class ClickTipEvent {
}

package event;

/**
 * EventBus event: a tip message's link was tapped but names no page to open.
 */
public class TipLinkEmptyEvent {
}

package event;

/** Posted on EventBus when items were queued into the player's play list. */
public class PlayListChangedEvent {
}

package signal;

/**
 * EventBus event posted once the room is entered, to whoever waits for it.
 */
public class EmptySignalEvent {
}

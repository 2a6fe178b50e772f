package block;

/**
 * EventBus event: the user blocked content (an audio or its author), so the lists showing it
 * reload.
 */
public class BlockEvent {
}

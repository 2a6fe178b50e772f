package event;

/**
 * EventBus event: in a blind-date room, a user card asks the room to run its own up-mic flow (its mic queue).
 */
public class BlindDateUpMicEvent extends MicQueueDialogEvent {
}

package event;

/**
 * EventBus event: clear the greetings (say-hi) conversations of the group assistant.
 */
public class SayHiClearEvent {
}

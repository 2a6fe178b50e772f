package events;

/**
 * EventBus event with no data.
 */
public class SelectGenderEvent {
}

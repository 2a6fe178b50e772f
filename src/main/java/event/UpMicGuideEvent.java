package event;

/**
 * EventBus event with no data: the couple room's guide asks for the room's wait-for-the-mic list.
 */
public class UpMicGuideEvent extends events.ShowUpMicAnimEvent {
}

package event;

/**
 * EventBus event: the gift panel asks for the first-charge offer to be shown.
 */
public class ShowFirstChargeEvent extends FirstChargeDialogEvent {
}

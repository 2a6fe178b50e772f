package event;

/**
 * EventBus event with no data: the gift dialog is closing.
 */
public class CloseGiftDialogEvent {
}

package events;

/**
 * EventBus event from a web page (JsBridge): close the dialog that shows it.
 */
public class CloseDialogEvent {
}

package event;

/**
 * Posted on the EventBus when the empty host seat of a blind-date room is tapped: a manager takes it.
 */
public class EmptySeatClickEvent extends UpMicroDialogEvent {
}

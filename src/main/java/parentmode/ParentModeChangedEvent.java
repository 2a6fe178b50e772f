package parentmode;

/**
 * EventBus event: parent (youth) mode stopped an action; the main screen answers it.
 */
public class ParentModeChangedEvent {
}

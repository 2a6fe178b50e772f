package event;

/**
 * EventBus event carrying an action code.
 */
public class ActionEvent {
    private final int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

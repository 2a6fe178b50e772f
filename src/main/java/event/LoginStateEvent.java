package event;

/**
 * EventBus event: the user's log-in state changed (false: logged out).
 */
public class LoginStateEvent {
    private boolean state;

    public boolean getState() {
        return state;
    }

    public LoginStateEvent setState(boolean state) {
        this.state = state;
        return this;
    }
}

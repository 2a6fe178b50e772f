package event;

/**
 * EventBus event from the say-hello recorder: either a greeting was saved, or recording stopped
 * with a message to show.
 */
public class SayHelloEvent {
    public final boolean saved;
    public final String message;

    public SayHelloEvent(boolean saved) {
        this.saved = saved;
        this.message = null;
    }

    public SayHelloEvent(String message) {
        this.saved = false;
        this.message = message;
    }

    public boolean isSaved() {
        return saved;
    }

    public String getMessage() {
        return message;
    }
}

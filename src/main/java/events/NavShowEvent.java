package events;

/**
 * EventBus event from a web page (JsBridge): show or hide the web screen's navigation bar.
 */
public class NavShowEvent {
    private final boolean show;

    public NavShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "NavShowEvent{show=" + show + "}";
    }
}

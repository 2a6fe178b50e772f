package events;

/**
 * EventBus event from a web page (JsBridge): a notice for the app, as the page's JSON.
 */
public class NotifyClientEvent {
    private final String json;

    public NotifyClientEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

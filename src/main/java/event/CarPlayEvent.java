package event;

/**
 * EventBus event: play a car's entrance effect (an SVGA URL) as a preview.
 */
public class CarPlayEvent {
    public final String url;

    public CarPlayEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

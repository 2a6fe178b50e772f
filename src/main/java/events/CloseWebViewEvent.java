package events;

/**
 * EventBus event from a web page (JsBridge): close the web screen.
 */
public class CloseWebViewEvent {
}

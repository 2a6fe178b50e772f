package webevent;

/**
 * EventBus event: a web page's host is asked to hide it, keeping its state. Nothing in the
 * checkout posts it (BaseWebViewFragment's minimise button posts CloseWebEvent).
 */
public class MiniWebEvent {
}

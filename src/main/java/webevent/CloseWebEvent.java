package webevent;

/**
 * EventBus event: a web page's host is asked to close it (BaseWebViewFragment's minimise button).
 */
public class CloseWebEvent {
}

package webevent;

/**
 * EventBus event: a web page's host is asked to close it (the page's minimise button).
 */
public class CloseWebEvent {
}

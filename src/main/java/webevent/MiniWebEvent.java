package webevent;

/**
 * EventBus event: a web page's host is asked to hide it, keeping its state (the page's minimise
 * button).
 */
public class MiniWebEvent {
}

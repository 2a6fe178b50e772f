package com.dratavan.xchat_android_core.web.event;

/**
 * EventBus event: the web page should reload.
 */
public class WebViewRefreshEvent {
}

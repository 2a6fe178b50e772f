package com.dratavan.xchat_android_core.auth.event;

/**
 * EventBus event: the user has logged out.
 */
public class LogoutEvent {
}

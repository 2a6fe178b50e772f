package com.dratavan.xchat_android_core.auth.event;

/**
 * EventBus event: the user has logged in.
 */
public class LoginEvent {
}

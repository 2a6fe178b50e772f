package com.dratavan.xchat_android_core.auth.event;

/**
 * EventBus event: the account was signed in elsewhere and this session was kicked out.
 */
public class KickOutEvent {
}

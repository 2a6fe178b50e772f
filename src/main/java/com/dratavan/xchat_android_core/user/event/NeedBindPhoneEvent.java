package com.dratavan.xchat_android_core.user.event;

/**
 * EventBus event: the user must bind a phone first.
 */
public class NeedBindPhoneEvent {
}

package com.dratavan.xchat_android_core.user.event;

/**
 * EventBus event: the new user must complete their info.
 */
public class NeedCompleteInfoEvent {
}

package com.dratavan.xchat_android_core.user.event;

/**
 * EventBus event: the logged-in user's info was updated.
 */
public class LoginUserInfoUpdateEvent {
}

package com.dratavan.xchat_android_core.user.event;

/**
 * EventBus event: the IM SDK log-in succeeded.
 */
public class NimSdkLoginSuccess {
}

package com.dratavan.xchat_android_core.im;

/**
 * EventBus event asking the recent-contacts list to pin the session with contactId on top.
 */
public class StickyEvent {
    public String contactId;
}

package com.dratavan.xchat_android_core.auth.event;

/**
 * EventBus event: the current uid is known (true once a log-in gave it).
 */
public class GetCurrentUidEvent {
    private boolean hasUid;

    public GetCurrentUidEvent(boolean hasUid) {
        this.hasUid = hasUid;
    }

    public boolean isHasUid() {
        return hasUid;
    }
}

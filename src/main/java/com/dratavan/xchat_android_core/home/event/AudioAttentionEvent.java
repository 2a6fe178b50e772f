package com.dratavan.xchat_android_core.home.event;

/**
 * EventBus event: whether followed users have new audio.
 */
public class AudioAttentionEvent {
    private boolean hasUpdate;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public AudioAttentionEvent setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }
}

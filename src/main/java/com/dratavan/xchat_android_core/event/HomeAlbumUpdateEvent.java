package com.dratavan.xchat_android_core.event;

/**
 * EventBus event: the home album changed (update true) or was seen (update false).
 */
public class HomeAlbumUpdateEvent {
    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}

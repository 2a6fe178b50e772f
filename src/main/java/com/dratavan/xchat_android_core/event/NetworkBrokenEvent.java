package com.dratavan.xchat_android_core.event;

/**
 * EventBus event: the network dropped; type tells the network notice which case it shows.
 */
public class NetworkBrokenEvent {
    private int type;

    public int getType() {
        return type;
    }

    public NetworkBrokenEvent setType(int type) {
        this.type = type;
        return this;
    }
}

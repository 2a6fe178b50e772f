package com.dratavan.xchat_android_core.teen_mode.event;

/**
 * EventBus event: the server pushed a teen-mode time limit; data is the notice text.
 */
public class ImPushMsgPmLimitTimeEvent {
    private final String data;

    public ImPushMsgPmLimitTimeEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

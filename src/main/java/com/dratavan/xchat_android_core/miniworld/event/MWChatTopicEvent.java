/*
 * Pairs a mini world's id with its new topic. Unlike the level events, its setters return nothing,
 * so it cannot be built by chaining.
 */
package com.dratavan.xchat_android_core.miniworld.event;

/**
 * EventBus event: a mini world's chat topic changed.
 */
public class MWChatTopicEvent {
    private long worldId;
    private String topic;

    public long getWorldId() {
        return worldId;
    }

    public void setWorldId(long worldId) {
        this.worldId = worldId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}

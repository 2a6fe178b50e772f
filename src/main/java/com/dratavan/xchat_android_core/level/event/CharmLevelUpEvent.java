package com.dratavan.xchat_android_core.level.event;

/**
 * EventBus event: the user's charm level went up.
 */
public class CharmLevelUpEvent {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public CharmLevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}

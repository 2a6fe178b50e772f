package com.dratavan.xchat_android_core.level.event;

/**
 * EventBus event: the user's wealth level went up.
 */
public class LevelUpEvent {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public LevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}

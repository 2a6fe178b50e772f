package com.dratavan.xchat_android_core.level.event;

import com.dratavan.xchat_android_core.room.bean.RoomMedal;

/**
 * EventBus event: the room medal went up a level.
 */
public class MedalLevelUpEvent {
    private final RoomMedal roomMedal;

    public MedalLevelUpEvent(RoomMedal roomMedal) {
        this.roomMedal = roomMedal;
    }

    public RoomMedal getRoomMedal() {
        return roomMedal;
    }
}

/*
 * Holds the affected room's uid, 0 until set; setRoomUid returns this for chaining.
 */
package com.dratavan.xchat_android_core.room.event;

/**
 * 房间模式变化，需要重新加载房间
 */
public class RoomModeChangedEvent {
    private long roomUid;

    public long getRoomUid() {
        return roomUid;
    }

    public RoomModeChangedEvent setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }
}

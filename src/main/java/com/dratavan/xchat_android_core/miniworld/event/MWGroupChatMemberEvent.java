/*
 * Plain mutable holder with no checks: worldId and count stay 0 and roomUids stays null until set.
 * roomUids keeps the very list the caller passed, not a copy, so later edits to that list show
 * through.
 */
package com.dratavan.xchat_android_core.miniworld.event;

import java.util.List;

/**
 * EventBus event: the member count of a mini world's group chat changed.
 */
public class MWGroupChatMemberEvent {
    private long worldId;
    private int count;
    private List<Long> roomUids;

    public long getWorldId() {
        return worldId;
    }

    public void setWorldId(long worldId) {
        this.worldId = worldId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Long> getRoomUids() {
        return roomUids;
    }

    public void setRoomUids(List<Long> roomUids) {
        this.roomUids = roomUids;
    }
}

/*
 * Event object holding one BlindDateRoomDataInfo, which stays null until setDataInfo is called.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.event;

import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;

/**
 * 相亲房事件
 */
public class BlindDateRoomAnnouncePickEvent {
    private BlindDateRoomDataInfo dataInfo;

    public BlindDateRoomDataInfo getDataInfo() {
        return dataInfo;
    }

    /**
     * Returns this, so the event can be created and filled in one chained expression.
     */
    public BlindDateRoomAnnouncePickEvent setDataInfo(BlindDateRoomDataInfo dataInfo) {
        this.dataInfo = dataInfo;
        return this;
    }
}

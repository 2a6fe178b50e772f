/*
 * Event holding a list of MicroInfo as given, null until set; the setter stores the reference and
 * returns this for chaining.
 */
package com.dratavan.xchat_android_core.room.event;

import java.util.List;
import com.evveza.im.business.chatroom.entity.MicroInfo;

/**
 * 麦序队列更新事件：带上最新的全部麦位
 */
public class RoomQueueEvent {
    private List<MicroInfo> microInfos;

    public List<MicroInfo> getMicroInfos() {
        return microInfos;
    }

    public RoomQueueEvent setMicroInfos(List<MicroInfo> microInfos) {
        this.microInfos = microInfos;
        return this;
    }
}

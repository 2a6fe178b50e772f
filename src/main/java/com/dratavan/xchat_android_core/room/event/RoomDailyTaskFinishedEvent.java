/*
 * Event holding one LiveTask, null until setLiveTask runs; the setter returns this for chained
 * construction.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.room.bean.LiveTask;

/**
 * 房间每日任务完成
 */
public class RoomDailyTaskFinishedEvent {
    private LiveTask liveTask;

    public LiveTask getLiveTask() {
        return liveTask;
    }

    public RoomDailyTaskFinishedEvent setLiveTask(LiveTask liveTask) {
        this.liveTask = liveTask;
        return this;
    }
}

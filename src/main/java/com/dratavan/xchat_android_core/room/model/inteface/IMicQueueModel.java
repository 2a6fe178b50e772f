/*
 * Declares calls for the queued-mic mode: opening and closing it, joining or leaving the queue,
 * and paging the queue, optionally by gender. Every queue change and listing emits a
 * RespQueuingMicListInfo. The mode switches emit a String, and queryQueueSize emits an Integer.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo;
import io.reactivex.rxjava3.core.Single;

/**
 * MicQueueModel 提供给房间页面的调用
 */
public interface IMicQueueModel {

    Single<RespQueuingMicListInfo> applyForQueuing(long operUid);

    Single<RespQueuingMicListInfo> cancelApplyForQueuing(long roomUid,long operUid);

    Single<String> closeQueuingMicMode(long roomUid);

    Single<RespQueuingMicListInfo> loadMicQueueFemaleList(long roomUid, int page, int pageSize);

    Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int gender, int page, int pageSize);

    Single<RespQueuingMicListInfo> loadMicQueueMaleList(long roomUid, int page, int pageSize);

    Single<String> openQueuingMicMode(long roomUid);

    Single<Integer> queryQueueSize();

    /**
     * This overload adds roomUid to the one-argument applyForQueuing above.
     */
    Single<RespQueuingMicListInfo> applyForQueuing(long roomUid, long operUid);

    Single<RespQueuingMicListInfo> cancelApplyForQueuing();

    Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int page, int pageSize);
}

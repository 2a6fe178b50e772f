/*
 * Declares room charm ranking calls: a paged list filtered by a String type and wrapped in
 * ServiceResult, and a summary emitted unwrapped.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import io.reactivex.rxjava3.core.Single;

/**
 * RoomCharmModel 提供给房间页面的调用
 */
public interface IRoomCharmModel {

    Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int page, int pageSize, String type);

    Single<RoomContributeDataInfo> getRoomCharmRankingsSummary(long roomUid);
}

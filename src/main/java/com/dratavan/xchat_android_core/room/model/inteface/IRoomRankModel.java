/*
 * Declares two ranking reads: the half-hour list for the current room, and a UserInfo for the
 * home-tab rank entrance.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import io.reactivex.rxjava3.core.Single;

/**
 * RoomRankModel 提供给房间页面的调用
 */
public interface IRoomRankModel {

    Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid);

    Single<UserInfo> loadHomeRoomTabRankEntranceInfo();
}

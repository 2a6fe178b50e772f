/*
 * Declares room medal calls: loading a user's medals in a room, and three writes (removing,
 * granting and setting use) that each emit a String.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.room.bean.RoomMedalList;
import io.reactivex.rxjava3.core.Single;

/**
 * RoomMedalModel 提供给房间页面的调用
 */
public interface IRoomMedalModel {

    Single<RoomMedalList> getRoomMedals(long targetUid, long roomUid);

    Single<String> removeExpiredMedal(long anchorUid, long uid);

    Single<String> setRoomMedal(long targetUid, String nick);

    Single<String> setRoomMedalUse(long targetUid, int medalId, boolean dismiss);
}

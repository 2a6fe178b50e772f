package com.dratavan.xchat_android_core.room.blind_date_room;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomModeData;

import di.u_2;

/**
 * Implementations fill in room id and current user themselves. Callers pass only status, target
 * and choice.
 */
public interface IBlindDateRoomModel extends IModel {

    u_2<String> updateProcess(int status);

    u_2<String> pick(long targetUid, boolean operation);

    u_2<String> announcePick(long targetUid);

    u_2<BlindDateRoomModeData> getData();
}

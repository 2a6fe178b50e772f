/*
 * Declares the dating-room operations as RxJava Singles: set the room phase, pick or announce a
 * heart target, and fetch selection data.
 */
package com.dratavan.xchat_android_core.room.blind_date_room;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomModeData;

import io.reactivex.rxjava3.core.Single;

public interface IBlindDateRoomModel extends IModel {

    Single<String> updateProcess(int status);

    Single<String> pick(long targetUid, boolean operation);

    Single<String> announcePick(long targetUid);

    Single<BlindDateRoomModeData> getData();
}

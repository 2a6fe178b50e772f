/*
 * Declares mic-seat open, close, lock and unlock calls that emit a String, plus updateMicQueue,
 * which returns nothing. The open and close calls take toUid as a long, and the lock calls take it
 * as a String.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import io.reactivex.rxjava3.core.Single;

/**
 * HomePartyModel 提供给房间页面的调用
 */
public interface IHomePartyModel {

    Single<String> closeMicroPhone(int micPosition, long toUid);

    Single<String> openMicroPhone(int micPosition, long toUid);

    Single<String> openOrCloseMicroPhone(int micPosition, int type, long toUid, String ticket);

    Single<String> lockMicroPhone(int micPosition, String toUid, String ticket);

    Single<String> unLockMicroPhone(int micPosition, String toUid, String ticket);

    void updateMicQueue(String roomid, String micQueueIndex, String uids);
}

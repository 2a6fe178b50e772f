/*
 * Declares the calls the room page makes for entering and leaving a room, mic seats, member lists,
 * and blacklist or manager marks. Most calls hand back an RxJava Single with one result or an
 * error. startGetOnlineMemberNumberJob instead gives an Observable that can emit more than once.
 * getNormalChatMember and quitRoom return nothing to the caller.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import android.util.SparseArray;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.room.bean.Entry;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * AvRoomModel 提供给房间页面的调用
 */
public interface IAvRoomModel {

    Single<String> downMicroPhone(final int position);

    /**
     * The result is a SparseArray, so queue entries are looked up by int key rather than held in a
     * list.
     */
    Single<SparseArray<RoomQueueInfo>> enterRoom(final RoomInfo roomInfo, int notCache);

    void getNormalChatMember(String roomId, final long currentUid);

    Single<ChatRoomMember> markBlackList(long currentUid, String fatherRoom, boolean mark);

    Single<String> markManagerList(long uid, String fatherRoom, boolean isAdd);

    Single<ChatRoomMember> markMemberBlack(final String chatNumber, final boolean mark);

    Single<List<ChatRoomMember>> queryBlackList(int limit, boolean isLoadMore);

    Single<List<ChatRoomMember>> queryGuestList(int limit, boolean isLoadMore);

    Single<List<ChatRoomMember>> queryManagerList(int limit);

    /**
     * Overloaded: this form takes a long needLimit and an isOpen flag, while the two-argument form
     * below takes limit and isLoadMore. queryGuestList and upMicroPhone are split into overloads
     * in the same way.
     */
    Single<List<ChatRoomMember>> queryNormalList(long needLimit, int limit, boolean isOpen);

    Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean isOpen);

    Single<List<Entry<String, String>>> queryRoomMicInfo(final long roomId);

    void quitRoom(String roomId);

    Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(final long roomId);

    Single<String> upAiMicroPhone(final int position, String account, final String nick);

    Single<String> upMicroPhone(final int position, String account, final String nick, final boolean isOpen, int groupType);

    Single<String> updateMyMicQueue(int position, String nick, UserInfo info);

    Single<List<ChatRoomMember>> queryGuestList(final int limit, final long nextTime, final boolean isOpen);

    Single<List<ChatRoomMember>> queryNormalList(int limit, boolean isLoadMore);

    Single<String> upMicroPhone(int position, String account, String nickName, boolean isLock);
}

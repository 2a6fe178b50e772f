/*
 * Interface for a room's chat side: entering and leaving, member lookups, mic seat moves and
 * locks, and black, manager, guest and mute lists. Most calls return an RxJava Single with one
 * result or one error. startGetOnlineMemberNumberJob returns an Observable instead.
 * getNormalChatMember and quitRoom(String) return nothing, so callers see no result or error from
 * them.
 */
package com.dratavan.xchat_android_core.room.bralavan_chatroom;

import android.util.SparseArray;
import com.evveza.im.business.chatroom.constant.FetchSortType;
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
 * 聊天室 IM 房间模型 提供给房间页面的调用
 */
public interface IBralaVanRoomModel {

    Single<SparseArray<RoomQueueInfo>> enterRoom(RoomInfo roomInfo, int i);

    Single<Long> exitRoom(long newUid);

    /**
     * Looks up members for a list of numeric accounts and emits them together as one list.
     */
    Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<Long> accounts);

    void getNormalChatMember(String id, long fee);

    Single<String> inviteUpMicroPhone(int position, long l, String s);

    Single<String> kickDownMicroPhone(int position);

    Single<String> lockMicroPhone(int micPosition, String userAccount, String roomId);

    /**
     * markBlackList takes the room id explicitly, while markMemberBlack below takes only the
     * account and the add flag.
     */
    Single<ChatRoomMember> markBlackList(long roomId, String userAccount, boolean isAddBlack);

    Single<String> markManagerList(long roomId, String userAccount, boolean isAddManager);

    Single<ChatRoomMember> markMemberBlack(String account, boolean isAddBlack);

    Single<String> openMicroPhone(int micPosition, long uid);

    Single<String> openOrCloseMicroPhone(int micPosition, int closeType, long uid, String roomId);

    Single<List<ChatRoomMember>> queryBlackList(int resultCount, boolean chatRoomMembers);

    Single<List<ChatRoomMember>> queryGuestList(int l, boolean chatRoomMembers);

    Single<List<ChatRoomMember>> queryManagerList(int l);

    Single<List<ChatRoomMember>> queryMuteList(long updateTime, int limit, boolean onlyOnline);

    Single<List<ChatRoomMember>> queryNormalList(long updateTime, int limit, boolean onlyOnline);

    Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline);

    Single<List<Entry<String, String>>> queryRoomMicInfo(long roomId);

    Single<Long> quitRoom(long uid);

    /**
     * An Observable rather than a Single, so it can emit more than one ChatRoomInfo for the room
     * until disposed.
     */
    Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(long roomId);

    Single<String> unLockMicroPhone(int micPosition, String userAccount, String roomId);

    Single<String> upAiMicroPhone(int micPosition, String toUid, String roomUid);

    Single<String> upMicroPhone(int micPosition, String roomUid, String newUid);

    Single<String> updateMyMicQueue(int position, String roomUid, UserInfo newUserUid);

    /**
     * Differs from queryGuestList(int, boolean) by taking an update time after the limit.
     */
    Single<List<ChatRoomMember>> queryGuestList(int limit, long updateTime, boolean onlyOnLine);

    /**
     * Overload without the update time that the other queryNormalList takes first.
     */
    Single<List<ChatRoomMember>> queryNormalList(int limit, boolean onlyOnLine);

    /**
     * Adds a FetchSortType to choose the order of the returned members.
     */
    Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline, FetchSortType sortType);

    void quitRoom(String s);

    /**
     * The two longer upMicroPhone overloads add an invite flag, and this one also takes a group
     * type.
     */
    Single<String> upMicroPhone(int micPosition, String roomUid, String newUid, boolean isInvite, final int groupType);

    Single<String> upMicroPhone(int micPosition, String roomId, String uid, boolean isInvite);
}

/*
 * Declares one call that emits a page of ChatRoomMember for a tag, with the page given as a long.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * RoomInviteModel 提供给房间页面的调用
 */
public interface IRoomInviteModel {

    Single<List<ChatRoomMember>> getPageMembers(int tag, long page);
}

// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.ChatRoomService, with only what the app calls (not served here).
package com.evveza.im.business.chatroom;

import com.evveza.im.business.CallBack;
import com.evveza.im.business.ErrorResult;
import com.evveza.im.business.chatroom.constant.ChatRoomMemberType;
import com.evveza.im.business.chatroom.constant.FetchSortType;
import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberOption;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberWrapper;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.EnterChatRoomData;
import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;
import com.evveza.im.business.chatroom.entity.MicroInfo;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.constant.QueryDirection;

import java.util.List;

public interface ChatRoomService {
    void enterChatRoom(EnterChatRoomData data, CallBack<EnterChatRoomResultData, ErrorResult> callBack);

    void exitChatRoom(long roomId, CallBack<String, ErrorResult> callBack);

    void fetchRoomInfo(long roomId, CallBack<ChatRoomInfo, ErrorResult> callBack);

    void fetchRoomMembersByIds(long roomId, List<Long> uids, FetchSortType sortType,
                               CallBack<List<ChatRoomMemberWrapper>, ErrorResult> callBack);

    void fetchRoomMembersByType(long roomId, ChatRoomMemberType type, long updateTime, int limit, boolean onlyOnline,
                                FetchSortType sortType, CallBack<List<ChatRoomMemberWrapper>, ErrorResult> callBack);

    /** The mic seats (the queue) of the room, ordered by position. */
    void queueMic(long roomId, CallBack<List<MicroInfo>, ErrorResult> callBack);

    void upMic(long roomId, int position, CallBack<Void, ErrorResult> callBack);

    void inviteUpMic(long roomId, long uid, int position, CallBack<Void, ErrorResult> callBack);

    void kickChatRoomMic(long roomId, long uid, int position, CallBack<Void, ErrorResult> callBack);

    void updateMicPosition(long roomId, int position, MicroPositionStatus status, CallBack<List<MicroInfo>, ErrorResult> callBack);

    void updateMicVoice(long roomId, int position, MicroMICStatus status, CallBack<List<MicroInfo>, ErrorResult> callBack);

    void kickMember(ChatRoomMemberOption option, long handlerUid, CallBack<Void, ErrorResult> callBack);

    void sendMessage(ChatRoomMessage message, CallBack<Void, ErrorResult> callBack);

    void pullMessageHistoryExType(long roomId, long time, int limit, QueryDirection direction, List<MsgTypeEnum> types,
                                  CallBack<List<ChatRoomMessage>, ErrorResult> callBack);
}

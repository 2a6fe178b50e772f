/*
 * Wraps the room info and own member, each through its converter. A null member still yields an
 * empty AppChatRoomMember, while null room info yields null.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;

/**
 * 云信进入聊天室的结果转成房间里用的结果：聊天室信息和自己这个成员
 */
public class AppEnterChatRoomResultData {

    public static EnterChatRoomResultData convert(com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData data) {
        if (data == null) return null;
        return new EnterChatRoomResultData(AppChatRoomInfo.convert(data.getRoomInfo()), AppChatRoomMember.convert(data.getMember()));
    }
}

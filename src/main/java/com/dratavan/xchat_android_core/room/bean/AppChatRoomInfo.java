/*
 * Converts a NetEase chat-room info into the app's ChatRoomInfo: the string room id is parsed to a
 * long, and the online count and extension are carried over. A null info gives null.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 云信聊天室信息转成房间里用的聊天室信息
 */
public class AppChatRoomInfo {

    public static ChatRoomInfo convert(com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo info) {
        if (info == null) return null;
        ChatRoomInfo room = new ChatRoomInfo(NumberParseUtils.parseLong(info.getRoomId()));
        room.setOnlineCount(info.getOnlineUserCount());
        room.setRemoteExt(strings(info.getExtension()));
        return room;
    }

    /**
     * Shared by the kick-out and message converters. Each value goes through String.valueOf, so a
     * null value becomes the text "null". A null map gives an empty map, never null.
     */
    static Map<String, String> strings(Map<String, Object> extension) {
        Map<String, String> map = new HashMap<>();
        if (extension != null) {
            for (Map.Entry<String, Object> e : extension.entrySet()) map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }
}

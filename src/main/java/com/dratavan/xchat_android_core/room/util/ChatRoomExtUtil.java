/*
 * Reads user details carried in chat-room messages and members. It picks the sender's or member's
 * key-value extension, parses its "userInfo" entry as JSON into UserInfo, and lets the public
 * getters pull single fields such as nick, avatar, headwear or level from that object. Getters
 * that parse return null, or an empty string for the nick, when the source, the map or the entry
 * is missing.
 */
package com.dratavan.xchat_android_core.room.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

import json.JsonParser2;

/**
 * <p> 聊天室消息中的额外信息的解析 </p>
 */
public class ChatRoomExtUtil {

    private static final String TAG = "ChatRoomExtUtil";

    /**
     * Picks the map in priority order: the message's local extension first. If that is absent, a
     * notification uses its source member's custom info, and any other message uses its own custom
     * info.
     */
    public static UserInfo getUserInfo(ChatRoomMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, String> map = message.getLocalExt();
        if (map == null) {
            if (message.getMsgType() == MsgTypeEnum.notification) {
                ChatRoomNotification customNotification = message.getNotification();
                if (customNotification == null) {
                    return null;
                }
                ChatRoomMember chatRoomMember;
                chatRoomMember = customNotification.getSource();
                if (chatRoomMember == null) {
                    return null;
                }
                map = chatRoomMember.getCustomInfo();
            } else {
                map = message.getCustomInfo();
            }
        }
        return getUserInfo(map);
    }

    /**
     * Reads only the member's custom info, without the local-extension lookup used for messages.
     */
    public static UserInfo getUserInfo(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return null;
        }
        Map<String, String> customInfo =  chatRoomMember.getCustomInfo();
        return getUserInfo(customInfo);
    }


    /**
     * Falls back to an empty string, never null, when no info or no nick is found.
     */
    public static String getNick(ChatRoomMessage message) {

        UserInfo info = getUserInfo(message);
        if (info != null && !TextUtils.isEmpty(info.getNick())) {
            return info.getNick();
        }
        return "";
    }

    /**
     * Unlike getNick, returns null when the avatar is missing or empty.
     */
    public static String getAvatar(ChatRoomMessage message) {

        UserInfo info = getUserInfo(message);
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            return info.getAvatar();
        }
        return null;
    }

    /**
     * Prefers the headwear's effect and falls back to its pic when the effect is null or empty;
     * the pic itself may be null.
     */
    public static String getHeadWear(ChatRoomMember member) {
        if (member == null) {
            return null;
        }
        UserInfo userInfo = getUserInfo(member);
        if (userInfo == null) {
            return null;
        }
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        if (headWearInfo == null) {
            return null;
        }
        String effect = headWearInfo.getEffect();
        if (TextUtils.isEmpty(effect)) {
            effect = headWearInfo.getPic();
        }
        return effect;
    }

    /**
     * Returns the whole headwear object, so callers can read both effect and pic.
     */
    public static HeadWearInfo getHeadWearInfo(ChatRoomMember member) {
        if (member == null) {
            return null;
        }
        UserInfo userInfo = getUserInfo(member);
        if (userInfo == null) {
            return null;
        }
        return userInfo.getUserHeadwear();
    }

    public static String getVipIcon(ChatRoomMessage message) {
        return null;
    }

    /**
     * Delegates to the private two-argument overload with the member left null.
     */
    public static UserLevelVo getUserLevel(ChatRoomMessage message) {
        return getUserLevel(message, null);
    }

    /**
     * Delegates to the private two-argument overload with the message left null.
     */
    public static UserLevelVo getUserLevel(ChatRoomMember member) {
        return getUserLevel(null, member);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> getExtension(ChatRoomMessage message, String account) {
        Map<String, String> map = new HashMap<>();
        if (message.getLocalExt() != null) {
            map = (Map<String, String>) JSON.parse(message.getLocalExt().get("userInfo"));
        }
        if (message.getCustomInfo() != null) {
            map = AppChatRoomExtensionHelper.convertToMap(message.getCustomInfo());
        }
        return map;
    }

    private static Map<String, String> getExtension(ChatRoomMember member) {
        if (member == null || member.getCustomInfo() == null) {
            return null;
        }
        return AppChatRoomExtensionHelper.convertToMap(member.getCustomInfo());
    }

    /**
     * 判断是否是进场隐身
     */
    public static boolean isEnterHide(ChatRoomMember member) {
        return false;
    }

    /**
     * When both a message and a member are given, the message wins and the member is ignored; with
     * neither, the result is null.
     */
    private static UserLevelVo getUserLevel(ChatRoomMessage message, ChatRoomMember member) {
        UserInfo info = message != null ? getUserInfo(message) : (member != null ? getUserInfo(member) : null);
        if (info == null) {
            return null;
        }

        return info.getUserLevelVo();
    }

    public static String getVipBubble(ChatRoomMessage message) {

        return null;
    }

    /**
     * Reads only the "userInfo" entry and ignores every other key. A null map or an empty entry
     * logs a warning and returns null before any parsing.
     */
    public static UserInfo getUserInfo(Map<String, String> map) {
        if (map == null) {
            AbsNimLog.w(TAG, "map is null");
            return null;
        }
        String userInfoStr = map.get("userInfo");
        if (TextUtils.isEmpty(userInfoStr)) {
            AbsNimLog.w(TAG, "userInfo is empty");
            return null;
        }
        return JsonParser2.parseObject(userInfoStr, UserInfo.class);
    }
}

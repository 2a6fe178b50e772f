/*
 * getAppMemberType prefers a type stored at conversion and otherwise asks the current room through
 * typeInRoom. So a member made without a type can change identity as the room's owner and admin
 * data change. The static overload gives the same answer for any ChatRoomMember. The convert
 * methods build members from a NetEase member or a UserInfo; only the NetEase one sets a type, and
 * only for creator or admin.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用里的聊天室成员：聊天室 SDK 的成员加上他在房间里的身份（房主、管理员、超管……）。
 * 云信成员和用户资料都转成它，房间里只用一种成员。
 */
public class AppChatRoomMember extends ChatRoomMember {
    private AppMemberType appMemberType;

    /**
     * The account is the user id as decimal text; setAccount parses it back with NumberParseUtils.
     */
    public String getAccount() {
        return String.valueOf(getUserId());
    }

    public void setAccount(String account) {
        setUserId(NumberParseUtils.parseLong(account));
    }

    public void setAppMemberType(AppMemberType appMemberType) {
        this.appMemberType = appMemberType;
    }

    /**
     * The type it was made with, else the type the room gives it now.
     */
    public AppMemberType getAppMemberType() {
        return appMemberType != null ? appMemberType : typeInRoom(this);
    }

    /**
     * Null gives UNKNOWN, an app member answers with its own rule, and any other member is judged
     * by the room as it is now.
     */
    public static AppMemberType getAppMemberType(ChatRoomMember member) {
        if (member == null) return AppMemberType.UNKNOWN;
        if (member instanceof AppChatRoomMember) return ((AppChatRoomMember) member).getAppMemberType();
        return typeInRoom(member);
    }

    public static boolean isChatRoomAdmin(ChatRoomMember member) {
        // Only MANGER counts; owners and super admins are not reported as admins here.
        return getAppMemberType(member) == AppMemberType.MANGER;
    }

    private static AppMemberType typeInRoom(ChatRoomMember member) {
        // Checks run in order and the first match wins: a robot is ROBOT even if it owns the room,
        // and a super admin comes before owner and admin.
        if (member.isRobot()) return AppMemberType.ROBOT;
        if (SuperAdminUtil.isSuperAdmin(member)) return AppMemberType.SUPER_ADMIN;
        AvRoomDataManager data = AvRoomDataManager.get();
        if (data.isRoomOwner(member.getUserId())) return AppMemberType.OWNER;
        // isRoomAdmin takes the id as text, while isRoomOwner takes the long.
        if (data.isRoomAdmin(String.valueOf(member.getUserId()))) return AppMemberType.MANGER;
        return AppMemberType.NORMAL;
    }

    public static AppChatRoomMember convert(com.netease.nimlib.sdk.chatroom.model.ChatRoomMember member) {
        AppChatRoomMember app = new AppChatRoomMember();
        // A null source still gives a new, empty member, so callers never get null.
        if (member == null) return app;
        app.setAccount(member.getAccount());
        app.setNick(member.getNick());
        app.setAvatar(member.getAvatar());
        app.setEnterTime(member.getEnterTime());
        app.setInBlackList(member.isInBlackList());
        app.setOnline(member.isOnline());
        // Extension values become strings through String.valueOf. Without an extension, the custom
        // info is left unset.
        if (member.getExtension() != null) {
            Map<String, String> custom = new HashMap<>();
            for (Map.Entry<String, Object> e : member.getExtension().entrySet()) {
                custom.put(e.getKey(), String.valueOf(e.getValue()));
            }
            app.setCustomInfo(custom);
        }
        MemberType type = member.getMemberType();
        // Any other SDK member type leaves the field null, so getAppMemberType falls back to the
        // room's view.
        if (type == MemberType.CREATOR) app.appMemberType = AppMemberType.OWNER;
        else if (type == MemberType.ADMIN) app.appMemberType = AppMemberType.MANGER;
        return app;
    }

    public static AppChatRoomMember convert(UserInfo userInfo) {
        AppChatRoomMember app = new AppChatRoomMember();
        if (userInfo == null) return app;
        // Only id, nick and avatar are copied; with no stored type, the identity comes from the
        // room.
        app.setUserId(userInfo.getUid());
        app.setNick(userInfo.getNick());
        app.setAvatar(userInfo.getAvatar());
        return app;
    }
}

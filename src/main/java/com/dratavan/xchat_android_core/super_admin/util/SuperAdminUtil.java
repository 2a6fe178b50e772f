/*
 * Answers whether the signed-in user or a chat-room member is a super admin, and gives the
 * localized tip for a closed public screen. The user check reads the cached login profile. The
 * member check reads the profile that ChatRoomExtUtil pulls from the member.
 */
package com.dratavan.xchat_android_core.super_admin.util;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;

/**
 * 超管判断：当前登录用户或某个聊天室成员（看他扩展信息里的用户资料）是否超管
 */
public class SuperAdminUtil {

    public static boolean isSuperAdmin() {
        // Only the cached profile is read, so the answer is false while none is cached.
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        return me != null && me.isSuperAdmin();
    }

    public static boolean isSuperAdmin(ChatRoomMember member) {
        if (member == null) return false;
        // A member whose extension carries no profile counts as not a super admin.
        UserInfo info = ChatRoomExtUtil.getUserInfo(member);
        return info != null && info.isSuperAdmin();
    }

    public static String getClosePubScreenTips() {
        return BasicConfig.INSTANCE.getString(R.string.close_pub_screen_tips);
    }
}

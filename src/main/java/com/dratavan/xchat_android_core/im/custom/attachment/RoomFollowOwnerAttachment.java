package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Local notice in a room's message list inviting the user to follow the room owner (46/466);
 * follow tells whether the user follows already.
 */
public class RoomFollowOwnerAttachment extends CustomAttachment {
    private UserInfo userInfo;
    private boolean follow;

    public RoomFollowOwnerAttachment() {
        super(46, 466);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

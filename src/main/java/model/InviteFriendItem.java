package model;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A friend in the invite list, and whether the user has ticked them.
 */
public class InviteFriendItem {
    private UserInfo userInfo;
    private boolean selected;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

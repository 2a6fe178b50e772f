/*
 * Supplies the nick, noble info, description, level, avatar and gender icon of each UserInfo row
 * through the getters DSBaseListAdapter declares, so friends can be listed with the same base
 * adapter as fans.
 */
package com.dratavan.erban.ui.user.decorationsend;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public class DSFriendListAdapter extends DSBaseListAdapter<UserInfo, BaseViewHolder> {

    public DSFriendListAdapter(List<UserInfo> data) {
        super(data);
    }

    @Override
    public String getNick(UserInfo userInfo) {
        return userInfo.getNick();
    }

    @Override
    public NobleInfo getNoble(UserInfo userInfo) {
        // UserInfo carries noble data under getNobleInfo, unlike FansInfo, which exposes it as
        // getNobleUsers.
        return userInfo.getNobleInfo();
    }

    @Override
    public String getDesc(UserInfo userInfo) {
        return userInfo.getUserDesc();
    }

    @Override
    public UserLevelVo getUserLevel(UserInfo userInfo) {
        return userInfo.getUserLevelVo();
    }

    @Override
    public String getAvatar(UserInfo userInfo) {
        return userInfo.getAvatar();
    }

    @Override
    public int getGenderIcon(UserInfo userInfo) {
        return userInfo.getGenderIcon();
    }
}

/*
 * Supplies the nick, noble info, description, level, avatar and gender icon of each FansInfo row
 * through the getters DSBaseListAdapter declares, so fans can be listed with the same base adapter
 * as friends.
 */
package com.dratavan.erban.ui.user.decorationsend;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.FansInfo;

import java.util.List;

public class DSFansViewAdapter extends DSBaseListAdapter<FansInfo, BaseViewHolder> {

    public DSFansViewAdapter(List<FansInfo> data) {
        super(data);
    }

    @Override
    public String getNick(FansInfo fansInfo) {
        return fansInfo.getNick();
    }

    @Override
    public NobleInfo getNoble(FansInfo fansInfo) {
        // Noble data is read from getNobleUsers on the fan bean, whereas the friend adapter reads
        // getNobleInfo on UserInfo.
        return fansInfo.getNobleUsers();
    }

    @Override
    public String getDesc(FansInfo fansInfo) {
        return fansInfo.getUserDesc();
    }

    @Override
    public UserLevelVo getUserLevel(FansInfo fansInfo) {
        return fansInfo.getUserLevelVo();
    }

    @Override
    public String getAvatar(FansInfo fansInfo) {
        return fansInfo.getAvatar();
    }

    @Override
    public int getGenderIcon(FansInfo fansInfo) {
        return fansInfo.getGenderIcon();
    }
}

/*
 * Maps an AttentionInfo onto the getters that DSBaseListAdapter asks for, so followed users render
 * in the shared send-row layout. The noble and level data are read straight from public fields and
 * may be null. The base class passes the noble on unchanged and shows no level icons when the
 * level is null.
 */
package com.dratavan.erban.ui.user.decorationsend;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

public class DSAttentionListAdapter extends DSBaseListAdapter<AttentionInfo, BaseViewHolder> {

    public DSAttentionListAdapter(List<AttentionInfo> data) {
        super(data);
    }

    @Override
    public String getNick(AttentionInfo attentionInfo) {
        return attentionInfo.getNick();
    }

    @Override
    public NobleInfo getNoble(AttentionInfo attentionInfo) {
        return attentionInfo.nobleUsers;
    }

    @Override
    public String getDesc(AttentionInfo attentionInfo) {
        return attentionInfo.getUserDesc();
    }

    @Override
    public UserLevelVo getUserLevel(AttentionInfo attentionInfo) {
        return attentionInfo.userLevelVo;
    }

    @Override
    public String getAvatar(AttentionInfo attentionInfo) {
        return attentionInfo.getAvatar();
    }

    @Override
    public int getGenderIcon(AttentionInfo attentionInfo) {
        return attentionInfo.getGenderIcon();
    }
}

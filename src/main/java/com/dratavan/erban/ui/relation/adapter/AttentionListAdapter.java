/*
 * Renders one row per followed user. Each row shows a nickname capped at ten characters, a gender
 * icon, an avatar and a name colour that depends on earl level. It also shows optional noble,
 * experience and charm badges and a VIP marker. The base adapter calls convert for each row it
 * binds. That method reads the attentionType field, which setAttentionType changes, to decide
 * whether the tv_send and tv_find_him views appear.
 */
package com.dratavan.erban.ui.relation.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class AttentionListAdapter extends BaseRecyclerViewAdapter<AttentionInfo> {

    /**
     * Mode flag read on every bind: 1 or 2 shows tv_send, and 0 lets tv_find_him appear; any other
     * value hides both.
     */
    private int attentionType = 0;

    public AttentionListAdapter() {
        super(R.layout.attention_item_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        if (item == null) return;
        // In this adapter library setVisible switches between VISIBLE and INVISIBLE, so the hidden
        // view still keeps its space in the row.
        helper.setVisible(R.id.tv_send, attentionType == 2 || attentionType == 1);
        TextView userNamwTv = helper.getView(R.id.tv_userName);
        String nick = item.getNick() != null ? item.getNick() : "";
        // The cut reads item.getNick() again, but it only runs when the nick is longer than 10, so
        // it is never null here; a 12-character nick becomes its first 10 characters plus "..."
        // (13 in all).
        nick = nick.length() > 10 ? item.getNick().substring(0,10) + "..." : nick;
        userNamwTv.setText(nick);
        // The find link needs both an in-room value and mode 0, so it stays hidden in the other
        // modes even when the user is in a room.
        helper.setVisible(R.id.tv_find_him, (item.getUserInRoom() != null && attentionType == 0));
        helper.setImageResource(R.id.iv_gender, item.getGenderIcon());
        RectRoundImageView rectRoundImageView = helper.getView(R.id.noble_avatar_view);
        ImageLoader.loadDefault(item.getAvatar(), rectRoundImageView);

        if (item.isEarlLevel()) {
            userNamwTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffb505));
        } else {
            userNamwTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
        }

        String iconUrl = item.getNobleIcon();
        boolean showLevel = !TextUtils.isEmpty(iconUrl);
        ImageView ivUserNoble = helper.getView(R.id.iv_user_noble);
        // Holders are recycled, so each badge is hidden or shown explicitly on every bind;
        // otherwise a badge from an earlier row could stay visible.
        helper.setGone(R.id.iv_user_noble, showLevel == false);
        if (showLevel) {
            ImageLoader.loadBitmap(iconUrl, ivUserNoble);
        }

        UserLevelVo userLevelVo = item.getUserLevelVo();
        if(null != userLevelVo){
            String experPic = userLevelVo.getExperPic();
            boolean experShowLevel = !TextUtils.isEmpty(experPic);
            helper.setGone(R.id.iv_user_exper, experShowLevel == false);
            if (experShowLevel) {
                ImageView ivExpLevel = helper.getView(R.id.iv_user_exper);
                ImageLoader.loadBitmap(experPic, ivExpLevel);
            }

            String charmPic = userLevelVo.getCharmPic();
            boolean charmShowLevel = !TextUtils.isEmpty(charmPic);
            helper.setGone(R.id.iv_user_charm, charmShowLevel == false);
            if (charmShowLevel) {
                ImageView ivCharmLevel = helper.getView(R.id.iv_user_charm);
                ImageLoader.loadBitmap(charmPic, ivCharmLevel);
            }
        } else {
            helper.setGone(R.id.iv_user_exper, true);
            helper.setGone(R.id.iv_user_charm, true);
        }

        helper.setGone(R.id.iv_user_vip, item.isVip() == false);
    }

    /**
     * Only stores the mode; rows already on screen keep their old visibility until they are bound
     * again.
     */
    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}

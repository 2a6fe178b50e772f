/*
 * Renders one row per follower. The row holds the nickname capped at ten characters and a follow
 * button whose text and background depend on whether the follow is mutual. It also holds a gender
 * icon, an avatar, the name colour and optional noble, experience, charm and VIP markers. convert
 * runs for each bound row and reads attentionType, which setAttentionType sets, to choose which
 * action views show.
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
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader;

public class FansViewAdapter extends BaseRecyclerViewAdapter<FansInfo> {

    /**
     * Mode flag: 1 or 2 shows tv_send, and 0 or 5 shows the attention_img view.
     */
    private int attentionType = 0;

    /**
     * The initial list goes to the base adapter; later changes go through that adapter's own data
     * methods.
     */
    public FansViewAdapter(List<FansInfo> list) {
        super(R.layout.fans_list_item_new, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        if (item == null) return;
        helper.setVisible(R.id.tv_send, attentionType == 1 || attentionType == 2);
        TextView userNamwTv = helper.getView(R.id.tv_userName);
        String nick = item.getNick() != null ? item.getNick() : "";
        // Long nicks are cut to 10 characters plus "...", so "abcdefghijkl" shows as
        // "abcdefghij...".
        nick = nick.length() > 10 ? item.getNick().substring(0,10) + "..." : nick;
        userNamwTv.setText(nick);
        // setVisible keeps the view's space when it is hidden, so rows in other modes keep the
        // same layout width.
        helper.setVisible(R.id.attention_img,attentionType == 0 || attentionType == 5);

        // The attention_img id is used here as a TextView.
        TextView attentionTV = helper.getView(R.id.attention_img);
        // When status is true the button shows the mutual-follow text on the ffcaa8/ffa69d
        // background; otherwise it shows the plain follow text on the a7d8ff/a0a9ff background.
        if (item.isStatus()) {
            attentionTV.setText(R.string.attention_each_other);
            attentionTV.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.common_main_color_ffcaa8_ffa69d_corner));
        } else {
            attentionTV.setText(R.string.attention);
            attentionTV.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.common_main_color_a7d8ff_a0a9ff_corner));
        }

        helper.setImageResource(R.id.iv_gender, item.getGenderIcon());
        RectRoundImageView rectRoundImageView = helper.getView(R.id.noble_avatar_view);
        ImageLoader.loadDefault(item.getAvatar(), rectRoundImageView);

        if (item.isEarlLevel()) {
            userNamwTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffb505));
        } else {
            userNamwTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
        }

        String nobleIconUrl = item.getNobleIcon();
        boolean showLevel = !TextUtils.isEmpty(nobleIconUrl);
        ImageView ivUserNoble = helper.getView(R.id.iv_user_noble);
        // The noble badge is hidden or shown on every bind, so a recycled row does not keep
        // another user's badge.
        helper.setGone(R.id.iv_user_noble, showLevel == false);
        if (showLevel) {
            ImageLoader.loadBitmap(nobleIconUrl, ivUserNoble);
        }

        // Each level badge appears only when its picture URL is non-empty.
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
        }

        // The VIP marker is visible only when isVip is true.
        helper.setGone(R.id.iv_user_vip, item.isVip() == false);
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}

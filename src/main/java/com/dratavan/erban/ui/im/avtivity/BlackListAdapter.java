/*
 * Binds one blacklisted UserInfo to each row of item_friend_black_list_new: avatar, nickname,
 * gender icon, and optional noble, experience and charm badges. Each badge is hidden when its data
 * object is missing or its image URL is empty; otherwise it is shown and loaded. The VIP icon is
 * hidden on every row.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class BlackListAdapter extends BaseRecyclerViewAdapter<UserInfo> {
    public BlackListAdapter() {
        super(R.layout.item_friend_black_list_new);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserInfo item) {
        super.convert(helper, item);
        RectRoundImageView avatarView = helper.getView(R.id.noble_avatar_view);
        ImageLoader.loadDefault(item.getAvatar(), avatarView);

        TextView tvName = helper.getView(R.id.tv_userName);
        // A null nick is shown as an empty string.
        tvName.setText(item.getNick() != null ? item.getNick() : "");

        helper.setImageResource(R.id.iv_gender, item.getGenderIcon());

        NobleInfo nobleInfo = item.getNobleInfo();
        if (nobleInfo != null) {
            String url = nobleInfo.getNobleIcon();
            boolean isValid = !TextUtils.isEmpty(url);
            ImageView ivNoble = helper.getView(R.id.iv_user_noble);
            // Visibility is set on every bind in both directions, because rows are recycled and a
            // badge shown for one user must be hidden again for the next.
            helper.setGone(R.id.iv_user_noble, !isValid);
            if (isValid) ImageLoader.loadDefault(url, ivNoble);
        } else {
            helper.setGone(R.id.iv_user_noble, true);
        }

        // The two level badges are decided separately. For example, a level object with an
        // experience URL but an empty charm URL shows only the experience badge.
        UserLevelVo resource = item.getUserLevelVo();
        if (resource != null) {
            //==========经验等级处理================
            String exPic = resource.getExperPic();
            boolean isExValid = !TextUtils.isEmpty(exPic);
            helper.setGone(R.id.iv_user_exper, !isExValid);
            if (isExValid)
                ImageLoader.loadDefault(exPic, helper.getView(R.id.iv_user_exper));


            //==========魅力等级处理================
            String chPic = resource.getCharmPic();
            boolean isChValid = !TextUtils.isEmpty(chPic);
            helper.setGone(R.id.iv_user_charm, !isChValid);
            if (isChValid)
                ImageLoader.loadDefault(chPic, helper.getView(R.id.iv_user_charm));
        } else {
            helper.setGone(R.id.iv_user_exper, true);
            helper.setGone(R.id.iv_user_charm, true);
        }

        // Hidden for every row, whatever the user data.
        helper.setGone(R.id.iv_user_vip, true);
    }
}

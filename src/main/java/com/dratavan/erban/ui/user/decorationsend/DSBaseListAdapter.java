/*
 * Template adapter for the item_send row. convert binds the nickname, noble avatar, level icons,
 * gender icon and description, and subclasses supply each value through the abstract getters. The
 * constructor is package-private, so only classes in this package can extend it.
 */
package com.dratavan.erban.ui.user.decorationsend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.ui.widget.NobleAvatarView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import java.util.List;

import app.image.ImageLoader;

public abstract class DSBaseListAdapter<T, K extends BaseViewHolder>
        extends AbstractBaseAdapter<T, K> {

    DSBaseListAdapter(List<T> data) {
        super(R.layout.item_send, data);
    }

    @Override
    protected void convert(K helper, T item) {
        if (item == null) return;
        helper.setText(R.id.tv_userName, getNick(item));

        NobleInfo noble = getNoble(item);
        NobleAvatarView nobleAvatarView = (NobleAvatarView) helper.getView(R.id.noble_avatar_view);
        // Sizes the avatar view at 50 by 65 before setData loads the avatar and the noble data.
        nobleAvatarView.setSize(50.0F, 65.0F);
        nobleAvatarView.setData(getAvatar(item), noble);

        AppCompatImageView userExperIv = (AppCompatImageView) helper.getView(R.id.iv_user_exper);
        AppCompatImageView userCharmIv = (AppCompatImageView) helper.getView(R.id.iv_user_charm);
        // Both level icons are hidden first so a recycled row does not keep another user's icons.
        // The charm icon shows only when the experience icon is shown too.
        userExperIv.setVisibility(View.GONE);
        userCharmIv.setVisibility(View.GONE);
        UserLevelVo userLevel = getUserLevel(item);
        if (userLevel != null && !TextUtils.isEmpty(userLevel.getExperPic())) {
            userExperIv.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(userLevel.getExperPic(), userExperIv);
            if (!TextUtils.isEmpty(userLevel.getCharmPic())) {
                userCharmIv.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(userLevel.getCharmPic(), userCharmIv);
            }
        }

        AppCompatImageView imageView = helper.getView(R.id.iv_gender);
        // getGenderIcon must return a drawable resource id, since the value is passed to
        // setImageResource.
        imageView.setImageResource(getGenderIcon(item));
        TextView desc = (TextView) helper.getView(R.id.tv_desc);
        desc.setText(getDesc(item));
    }

    public abstract String getNick(T t);
    public abstract int getGenderIcon(T t);
    public abstract String getDesc(T t);
    public abstract NobleInfo getNoble(T t);
    public abstract UserLevelVo getUserLevel(T t);
    public abstract String getAvatar(T t);

}

/*
 * Binds the mic-halo shop row: registers item_mic_halo for view type 4 and draws each halo image
 * over the current user's avatar, with days, name and remark.
 */
package com.dratavan.erban.decoration.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.user.UserModel;

import app.image.ImageLoader2;

/**
 * 麦位光环适配器
 */

public class MicHaloAdapter extends StoreAdapter<MultiItemEntity> {
    public MicHaloAdapter() {
        addItemType(4, R.layout.item_mic_halo);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity baseItem) {
        BaseDress item = (BaseDress) baseItem;
        helper.setText(R.id.tv_days, getContext().getString(R.string.what_day_is_today, item.getValidDays()));
        ImageLoader2.loadImageDefault(((ImageView) helper.getView(R.id.iv_halo)), item.getPicUrl());
        // The avatar comes from UserModel rather than from the item, so every row previews the
        // halo on the same user picture.
        ImageLoader2.loadCover(((ImageView) helper.getView(R.id.iv_avatar)), UserModel.get().getAvatar());
        helper.setText(R.id.tv_name, item.getProdName());
        helper.setText(R.id.tv_des, item.getRemark());
    }
}

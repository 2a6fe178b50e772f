/*
 * Binds the chat-bubble shop row: registers item_chat_bubbles for view type 5 and fills valid
 * days, the bubble image, the product name and the remark from a BaseDress.
 */
package com.dratavan.erban.decoration.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;

import app.image.ImageLoader2;

public class ChatBubblesAdapter extends StoreAdapter<MultiItemEntity> {
    public ChatBubblesAdapter() {
        addItemType(5, R.layout.item_chat_bubbles);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity baseItem) {
        // Title and empty rows never reach this method, so any other row entity must be a
        // BaseDress or the cast throws ClassCastException.
        BaseDress item = (BaseDress) baseItem;
        helper.setText(R.id.tv_days, getContext().getString(R.string.what_day_is_today, item.getValidDays()));
        ImageLoader2.loadImageDefault(((ImageView) helper.getView(R.id.iv_bubble)), item.getPicUrl());
        helper.setText(R.id.tv_name, item.getProdName());
        helper.setText(R.id.tv_des, item.getRemark());
    }
}

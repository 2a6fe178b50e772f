/*
 * Binds the pretty-number shop row: registers item_pretty_no for view type 8 and shows the number,
 * days, description and price from a PrettyNo.
 */
package com.dratavan.erban.decoration.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

/**
 * 靓号的适配器
 */

public class PrettyNoAdapter extends StoreAdapter<MultiItemEntity> {
    public PrettyNoAdapter() {
        addItemType(8, R.layout.item_pretty_no);
    }

    private void bindPrettyNo(BaseViewHolder helper, PrettyNo item) {
        helper.setText(R.id.tv_num, String.valueOf(item.getPrettyNo()));
        // Days and price both use the noble-specific getters, so the row shows the noble terms
        // rather than any other price field.
        helper.setText(R.id.tv_days, getContext().getString(R.string.what_day_is_today, item.getDaysForNoble()));
        helper.setText(R.id.tv_des, item.getPrettyDesc());
        helper.setText(R.id.tv_price, String.valueOf(item.getPriceForNoble()));

    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity baseItem) {
        PrettyNo item = (PrettyNo) baseItem;
        bindPrettyNo(helper, item);
    }
}

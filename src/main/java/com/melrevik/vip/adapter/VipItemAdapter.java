/*
 * Binds VIP charge catalog entries into item_vip_info rows, showing each entry's days, price,
 * monthly price, first-charge coin gift and hot label. Selection lives on the items themselves:
 * selectPosition marks exactly one entry and redraws, and convert turns that flag into the row
 * view's selected state.
 */
package com.melrevik.vip.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class VipItemAdapter extends BaseRecyclerViewAdapter<VipChargeprodBean.CatalogsBean> {

    private Context context;

    public VipItemAdapter(Context context, @Nullable List<VipChargeprodBean.CatalogsBean> data) {
        super(R.layout.item_vip_info, data);
        this.context = context;
    }

    /**
     * Sets the flag on the entry at position and clears it on every other entry, so at most one is
     * selected. Example: position 2 on four items gives false, false, true, false. A position
     * outside 0..size-1 leaves none selected, and an empty or null list does nothing.
     */
    public void selectPosition(int position) {
        List<VipChargeprodBean.CatalogsBean> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(position == i);
        }
        // A full refresh is needed because the previously selected row must also be rebound to
        // drop its selected state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipChargeprodBean.CatalogsBean item) {
        if (item == null) {
            return;
        }
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvTime.setText(context.getString(R.string.what_day_is_today, item.getVipDays()));
        tvPrice.setText(String.valueOf(item.getOriginalPrice()));
        tvOriginalPrice.setText(context.getString(R.string.how_much_per_month, item.getMonthlyPrice()));
        // The text is set only when there is a gift, but visibility is set on every bind, so a
        // recycled row that showed a gift before hides the tip.
        if (item.getFirstGiftGoldNum() > 0) {
            helper.setText(R.id.tv_tips, context.getString(R.string.complimentary_coin_in_first_charge, item.getFirstGiftGoldNum()));
        }
        helper.setVisible(R.id.tv_tips, item.getFirstGiftGoldNum() > 0);
        helper.setVisible(R.id.tv_label, item.isHot());
        // Drives any selected-state drawables in the layout from the flag set by selectPosition.
        helper.itemView.setSelected(item.isSelect());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }

}

/*
 * Renders red packet records: the type text, the packet count between two localized strings, and
 * the creation date. The protected constructor starts the adapter with no data list.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

public class RedBagBillsAdapter extends BillBaseAdapter {

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo info = item.mRedBagInfo;
        // Entries with no red packet info stay unbound, so a recycled view keeps what it showed
        // before.
        if (info == null) return;
        helper.setText(R.id.tv_gold, info.getTypeStr())
                .setText(R.id.tv_money, AppContextHolder.get().getString(R.string.md5_26b17225b626fb9238849fd60eabdf60) + info.getPacketNum() + AppContextHolder.get().getString(R.string.md5_c16655df815cf59b03075baa5999a2bf))
                .setText(R.id.tv_charge_time, DateUtils.formatDate(info.getCreateTime()));
    }

    protected RedBagBillsAdapter() {
        super(null);
    }
}

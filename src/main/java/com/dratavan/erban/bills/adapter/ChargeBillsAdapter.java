/*
 * Renders recharge records: the gold count between a localized prefix and the coin label, the
 * display money text and the record date. The protected constructor starts the adapter with no
 * data list.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

public class ChargeBillsAdapter extends BillBaseAdapter {

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo info = item.mChargeExpendInfo;
        if (info == null) return;
        // The prefix string is read through the application-wide context, while the coin label
        // comes from the adapter's own context.
        helper.setText(R.id.tv_gold, AppContextHolder.get().getString(R.string.md5_e50663b2831ab31568a78285f685dc3c) + info.getGoldNum() + getContext().getString(R.string.label_start_coin))
                .setText(R.id.tv_money, info.getShowStr())
                .setText(R.id.tv_charge_time, DateUtils.formatDate(info.getRecordTime()));
    }

    protected ChargeBillsAdapter() {
        super(null);
    }
}

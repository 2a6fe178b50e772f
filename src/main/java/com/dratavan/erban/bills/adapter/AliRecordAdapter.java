/*
 * Binds each withdrawal record to one row of the bills item layout. The library base adapter
 * inflates the row and calls convert for every visible item.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.bills.bean.AliWithdrawInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.DateUtils;

/**
 * The Alipay withdrawal records: each row the time, the diamonds withdrawn and the money paid out.
 */
public class AliRecordAdapter extends BaseRecyclerViewAdapter<AliWithdrawInfo> {

    public AliRecordAdapter() {
        super(R.layout.list_withdraw_bills_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AliWithdrawInfo item) {
        // The creation time goes through DateUtils.formatTime. Diamonds and money are shown as
        // their plain String.valueOf text, with no unit or grouping added here.
        helper.setText(R.id.tv_date, DateUtils.formatTime(item.getCreateTime()))
                .setText(R.id.tv_diamondNum, String.valueOf(item.getDiamondNum()))
                .setText(R.id.tv_money, String.valueOf(item.getMoney()));
    }
}

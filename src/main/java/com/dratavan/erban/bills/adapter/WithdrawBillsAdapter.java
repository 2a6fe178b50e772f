/*
 * Renders withdrawal rows: the record date, the diamond count and the money amount followed by a
 * localized suffix. Content rows use the withdraw item layout registered in the constructor.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {
    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        // Entries with no withdraw info are skipped and leave the row as it was.
        IncomeInfo info = item.mWithdrawInfo;
        if (info == null) {
            return;
        }
        // Appending an empty string turns the diamond count into text before it is passed to
        // setText.
        helper.setText(R.id.tv_date, DateUtils.formatDate(info.getRecordTime()))
                .setText(R.id.tv_diamondNum, info.getDiamondNum() + "")
                .setText(R.id.tv_money, info.getMoney() + AppContextHolder.get().getString(R.string.md5_c16655df815cf59b03075baa5999a2bf));
    }
}

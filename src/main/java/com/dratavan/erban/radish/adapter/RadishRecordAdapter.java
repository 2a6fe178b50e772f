/*
 * Fills bill-list rows for records. Items of type 2 use item_radish_record and show the record's
 * description, its creation time, a silver coin icon and the amount text.
 */
package com.dratavan.erban.radish.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RadishRecordInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

public class RadishRecordAdapter extends BillBaseAdapter {
    private byte recordType;
    public RadishRecordAdapter(List<BillItemEntity> data, byte recordType) {
        super(data);
        // Only item type 2 is mapped to the record layout in this constructor.
        addItemType(2, R.layout.item_radish_record);
        this.recordType = recordType;
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RadishRecordInfo info = item.mRadishRecordInfo;
        if(info == null) {
            return;
        }
        helper.setText(R.id.tv_record_name, info.getDescribeStr())
                .setText(R.id.tv_record_hmd, DateUtils.formatDate(info.getCreateTime(), "HH:mm:ss"))
                .setImageResource(R.id.gold, R.drawable.ic_coin_silver)
                .setText(R.id.tv_record_value, info.getAmountStr());
    }
}

/*
 * Base for the bill list adapters, where each row is either a date title (item type 1) or a bill
 * entry (item type 2). Subclasses render bill entries through convertDetail. The constructor links
 * the title layout to type 1, and subclasses register the layout for type 2.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemRecyclerViewAdapter<BillItemEntity> {
    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        //设置布局和类型的关联--标题栏
        addItemType(1, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        if (item == null) {
            return;
        }
        // The date is shown day-first unless the cached login user exists and is in the China
        // area, in which case it is shown year-first.
        String dataFormat = "dd/MM/yyyy";
        if (UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
            dataFormat = "yyyy-MM-dd";
        }
        switch (item.getItemType()) {
            // date title row
            case 1:
                // item.time must be a numeric string; any other text makes Long.parseLong throw a
                // NumberFormatException while the row binds.
                helper.setText(R.id.tv_date, DateUtils.formatTime(Long.parseLong(item.time), dataFormat));
                break;
            // bill content row
            case 2:
                // Item types other than 1 and 2 fall through the switch and leave the row unbound.
                convertDetail(helper, item);
                break;
        }
    }

    public abstract void convertDetail(BaseViewHolder helper, BillItemEntity item);
}

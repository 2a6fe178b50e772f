/*
 * Renders gift income and expense rows in a bill list, each showing a signed diamond or gold
 * amount, the gift name and the time of day. Which currency and sign are used depends on a bill
 * type string that is set from outside. BillBaseAdapter binds the date title rows and passes
 * content rows, which use the record layout registered here, to convertDetail. setBillType must
 * run before any row binds, because convertDetail calls equals on the stored type.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

public class BillAdapter extends BillBaseAdapter {

    /**
     * Bill type code: "3" or "4" selects the diamond count, and "1" or "3" marks the entry as an
     * increase.
     */
    private String billType;

    public BillAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.item_radish_record);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info = item.mGiftInComeInfo;
        if (info == null) {
            return;
        }
        // Example: type "3" sets both flags, so a positive diamond count gets a leading minus
        // sign. Type "2" sets neither flag, so the gold count gets a leading plus.
        boolean isGold = billType.equals("4") || billType.equals("3");
        boolean isIncrease = billType.equals("3") || billType.equals("1");
        StringBuilder stBuilder = new StringBuilder();
        if (isIncrease) {
            double val = isGold ? info.getDiamondNum() : info.getGoldNum();
            if (val > 0) {
                stBuilder.append("-");
            }
        } else {
            stBuilder.append("+");
        }
        stBuilder.append(isGold ? info.getDiamondNum() : info.getGoldNum());
        helper.setText(R.id.tv_record_name, info.getGiftName())
                .setText(R.id.tv_record_hmd, DateUtils.formatTime(info.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.tv_record_value, stBuilder.toString());
        // Diamond rows show the diamond icon when the cached login user exists and is in the China
        // area, and the gold bean icon otherwise. Gold rows use the coin drawable.
        if (isGold) {
            helper.setImageResource(R.id.gold,
                    UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea() ? R.mipmap.icon_diamond : R.mipmap.icon_gold_bean);
        }
        else {
            helper.setImageResource(R.id.gold, R.drawable.ic_coin_gold);
        }
    }

    public void setBillType(String type) {
        billType = type;
    }
}

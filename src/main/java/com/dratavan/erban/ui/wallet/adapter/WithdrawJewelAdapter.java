/*
 * Shows the withdrawal options as a list, one row per option, with its diamond count and cash
 * amount, and highlights a single row. The highlighted row is chosen by index through
 * setSelectedPosition, which redraws every row. The row icon depends on a region flag that is read
 * once, when the adapter is built.
 */
package com.dratavan.erban.ui.wallet.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class WithdrawJewelAdapter extends BaseRecyclerViewAdapter<WithdrwaListInfo> {

    /**
     * Index of the highlighted row; it starts at 0, so the first option looks selected before any
     * tap.
     */
    private int selectedPosition = 0;
    private boolean chinaArea;

    public WithdrawJewelAdapter() {
        super(R.layout.withdraw_item);
        // The flag is read only once, from the cached login user. A missing user counts as not
        // China area, and later login changes never update it.
        chinaArea = UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea();
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {
        if (item == null) return;

        helper.setText(R.id.tv_jewel, item.getDiamondNum() + "");


        TextView withdraw = helper.getView(R.id.tv_money);
        ConstraintLayout llGoldCharge = helper.getView(R.id.ll_gold_charge);

        // Every row compares its own bound position with selectedPosition. A value beyond the
        // list, such as 7 in a 5-item list, leaves no row highlighted.
        boolean isSelected = helper.getBindingAdapterPosition() == selectedPosition;

        withdraw.setText(String.valueOf(item.getCashNum()));
        withdraw.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.white : R.color.color_b2b2b2));
        llGoldCharge.setSelected(isSelected);
        if (isSelected) {
            helper.setTextColor(R.id.tv_jewel, ContextCompat.getColor(getContext(), R.color.white));
        } else {
            helper.setTextColor(R.id.tv_jewel, ContextCompat.getColor(getContext(), R.color.color_222222));
        }
        helper.setImageResource(R.id.chargeIcon,chinaArea ? R.mipmap.icon_diamond_small : R.mipmap.icon_gold_bean_small);

    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old row and the new row must be redrawn.
        notifyDataSetChanged();
    }
}

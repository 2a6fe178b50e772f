/*
 * Binds each ChargeBean to one row of a charge list. The row shows the product name, the price, an
 * optional bonus label with icon, and colours and a background that follow the item's selected
 * flag.
 */
package com.dratavan.erban.wallet.adapter;

import android.annotation.SuppressLint;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

/**
 * 充值产品适配器
 */

public class ChargeProductAdapter extends BaseRecyclerViewAdapter<ChargeBean> {

    public ChargeProductAdapter() {
        this(R.layout.item_charge_product);
    }

    public ChargeProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        // getMoney is divided by 100. For example, 1999 becomes 19.99 before it is formatted by
        // charge_number.
        float chargeMoneyNow = item.getMoney() / 100.0f;
        helper.setText(R.id.tv_charge_product_name, item.getProdName())
                .setText(R.id.tv_charge_product_value, getContext().getString(R.string.charge_number, chargeMoneyNow));
        // A bonus above zero shows the label and icon. Zero or less hides both with setGone, so no
        // space is left for them.
        if (item.getGiftGoldNum() > 0) {
            helper.setVisible(R.id.tvChargeSend, true);
            helper.setVisible(R.id.ivChargeSend, true);
            helper.setText(R.id.tvChargeSend, "" + getContext().getString(R.string.charge_send, item.getGiftGoldNum()));
        } else {
            helper.setGone(R.id.tvChargeSend, true);
            helper.setGone(R.id.ivChargeSend, true);
        }
        // Both branches set both colours. Rows are reused, so a row must never keep the colours of
        // the item it showed before.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_charge_product_value, ContextCompat.getColor(getContext(), R.color.white_opacity_80));
            helper.setTextColor(R.id.tv_charge_product_name, ContextCompat.getColor(getContext(), R.color.white));
        } else {
            helper.setTextColor(R.id.tv_charge_product_value, ContextCompat.getColor(getContext(), R.color.color_666666));
            helper.setTextColor(R.id.tv_charge_product_name, ContextCompat.getColor(getContext(), R.color.color_222222));
        }
        // The v_bg selected state switches the row background together with the text colours
        // above.
        helper.getView(R.id.v_bg).setSelected(item.isSelected);
    }
}

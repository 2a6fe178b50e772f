/*
 * Renders chat income rows that pair two users. Each row shows both nicknames joined by an
 * ampersand, both avatars, the record date, and either a gold or a diamond amount with a matching
 * label. Content rows use the order bills item layout registered in the constructor.
 */
package com.dratavan.erban.bills.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

import app.image.ImageLoader;

public class ChatBillsAdapter extends BillBaseAdapter {
    public ChatBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_order_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        // The row stays unbound when the entry carries no chat income info, so a recycled view
        // keeps its earlier content.
        IncomeInfo info = item.mChatInComeInfo;
        if (info == null) {
            return;
        }
        // A nonzero gold count is shown as it is, with the coin label. When gold is 0, the diamond
        // count is shown with a leading plus and the gift income label instead.
        helper.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, info.getTargetNick() + "&" + info.getUserNick())
                .setText(R.id.tv_date, DateUtils.formatDate(info.getRecordTime()))
                .setText(R.id.tv_gold, (info.getGoldNum() != 0 ? String.valueOf(info.getGoldNum()) : "+" + info.getDiamondNum()))
                .setText(R.id.tv_bill_type, (info.getGoldNum() != 0 ? getContext().getString(R.string.label_start_coin) : getContext().getString(R.string.gift_income_gold)));

        CircleImageView userAvatar = helper.getView(R.id.user_avatar);
        CircleImageView proAvatar = helper.getView(R.id.pro_avatar);
        ImageLoader.loadDefault(info.getUserAvatar(), userAvatar);
        ImageLoader.loadDefault(info.getTargetAvatar(), proAvatar);
    }
}

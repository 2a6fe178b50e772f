/*
 * Shows a gift cell like the base gift adapter and adds a quantity badge, such as "x3" for a count
 * of 3, hidden when the count is zero or below.
 */
package com.dratavan.erban.room.widget.gift_dialog.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

public class BackpackGiftAdapter extends GiftAdapter {

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftInfo item) {
        super.convert(helper, item);

        helper.setGone(R.id.tv_count, item.getCount() <= 0)
                .setText(R.id.tv_count, "x" + item.getCount());
    }
}

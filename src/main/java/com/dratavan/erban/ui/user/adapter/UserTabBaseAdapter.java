/*
 * Base class for the profile tab adapters. It registers view types 0, 1 and 2 for the empty,
 * divider and title layouts, and it binds only the type 2 titles. Subclasses add their own view
 * types in their constructors and call super.convert before binding them.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.bean.GiftTitleInfo;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.List;

/**
 * 个人中心内容适配器的基类  展示标题以及礼物
 */
public abstract class UserTabBaseAdapter extends BaseMultiItemRecyclerViewAdapter<UserInfoItem> {

    /**
     * Instantiates a new user tab base adapter.
     *
     * @param context the context
     */
    public UserTabBaseAdapter(Context context, List<UserInfoItem> data) {
        super(data);
        addItemType(0, R.layout.layout_none);
        addItemType(1, R.layout.layout_gift_div);
        addItemType(2, R.layout.layout_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }

        // Types 0 and 1 need no binding; their layouts are shown as they are.
        switch (item.getItemType()) {
            case 2:
                bindTitle(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定标题
     */
    public void bindTitle(BaseViewHolder helper, UserInfoItem item) {
        // Type 2 rows must carry a GiftTitleInfo; the cast throws for any other data.
        GiftTitleInfo giftTitleInfo = (GiftTitleInfo) item.getData();
        helper.setText(R.id.tv_title_text, giftTitleInfo.getTitle());
        // The count appears in parentheses, so a num of 8 shows "(8)". It is hidden when showNum
        // is false.
        if (giftTitleInfo.getShowNum()) {
            helper.setVisible(R.id.tv_count, true);
            helper.setText(R.id.tv_count, "(" + giftTitleInfo.getNum() + ")");
        } else {
            helper.setVisible(R.id.tv_count, false);
        }

        TextView tv = helper.getView(R.id.tv_more);
        if (giftTitleInfo.getShowMore()) {
            tv.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = SpanUtils.with(tv);
            // When the gift number is positive, the link shows the light_number label in gray, a 5
            // dp gap, the number in bold app color, another gap and the placeholder text in gray.
            // When it is zero or less, the link shows only the more string.
            if (giftTitleInfo.getGiftNumber() > 0) {
                spanUtils.append(getContext().getString(R.string.light_number))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999999))
                        .appendSpace(DensityUtils.dpToPx(5.0F))
                        .append(String.valueOf(giftTitleInfo.getGiftNumber()))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.app_color))
                        .setBold()
                        .appendSpace(DensityUtils.dpToPx(5.0F))
                        .append(getContext().getString(R.string.gift_text_placeholder))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            } else {
                spanUtils.append(getContext().getString(R.string.more));
            }
            // The parts appended above take effect only when create is called.
            spanUtils.create();
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}

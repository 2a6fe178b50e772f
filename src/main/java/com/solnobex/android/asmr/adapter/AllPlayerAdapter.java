/*
 * Binds a mixed list of AllPlayerInfo.PlayerInfo rows to two layouts: rows whose item type is 0
 * use item_player_title and show only their title, and rows of type 1 use list_item_anchor_grid
 * and show a name and an avatar. The constructor's addItemType calls map each type to its layout,
 * and convert switches on the same value, so convert leaves a row of any other type unbound.
 */
package com.solnobex.android.asmr.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;

import app.image.ImageLoader;

public class AllPlayerAdapter extends BaseMultiItemRecyclerViewAdapter<AllPlayerInfo.PlayerInfo> {

    /**
     * These values must match what each PlayerInfo returns from getItemType, because both the
     * layout choice and convert's switch depend on it.
     */
    private static final int ITEM_TYPE_TITLE = 0;
    private static final int ITEM_TYPE_USER = 1;

    public AllPlayerAdapter() {
        addItemType(ITEM_TYPE_TITLE, R.layout.item_player_title);
        addItemType(ITEM_TYPE_USER, R.layout.list_item_anchor_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllPlayerInfo.PlayerInfo item) {
        if (item == null) return;
        switch (item.getItemType()) {
            case ITEM_TYPE_TITLE:
                bindTitleItem(helper, item);
                break;
            case ITEM_TYPE_USER:
                bindAnchorItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindTitleItem(BaseViewHolder helper, AllPlayerInfo.PlayerInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    private void bindAnchorItem(BaseViewHolder helper, AllPlayerInfo.PlayerInfo item) {
        RoundedImageView imageView = helper.getView(R.id.head_img);
        TextView nameTV = helper.getView(R.id.name_tv);
        // A null name is shown as empty text.
        nameTV.setText(item.getName() == null ? "" : item.getName());
        ImageLoader.loadImage(item.getHead(), imageView, R.drawable.comm_head_squre);

    }
}

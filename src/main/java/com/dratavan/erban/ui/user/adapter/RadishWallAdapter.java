/*
 * Adapter for a wall of RadishWallInfo entries showing each gift's picture, name and received
 * count. An optional fixed width, applied when each view holder is created, sets every cell to the
 * same size.
 */
package com.dratavan.erban.ui.user.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.user.bean.RadishWallInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

/**
 * <p> 我的萝卜墙   </p>
 */
public class RadishWallAdapter extends BaseRecyclerViewAdapter<RadishWallInfo> {

    /**
     * itemWidth is in pixels, and a value of 0 or less keeps the layout's own width.
     * onCreateDefViewHolder reads it, so it only affects holders created after it is set.
     */
    private int itemWidth;

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // When itemWidth is set, each created holder's width is forced to it, overriding the layout
        // width; binding never changes it.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadishWallInfo item) {
        // A null entry is skipped entirely, so a recycled holder keeps the views of whatever it
        // showed last.
        if(item == null)
            return;
        //加载礼物图
        ImageView imageView = helper.getView(R.id.iv_user_info_magic_pic);
        ImageLoader.loadBitmap(item.getPicUrl(), imageView);
        helper.setText(R.id.tv_magic_item_name, item.getGiftName());
        // Concatenating with "" turns the count into a String, so setText treats it as text rather
        // than a resource id.
        helper.setText(R.id.tv_magic_item_number, item.getReceiveCount() + "");
    }

    protected RadishWallAdapter() {
        super(0);
    }

}

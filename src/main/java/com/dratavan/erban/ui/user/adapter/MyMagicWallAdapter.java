/*
 * Binds each MagicInfo row with its icon, name and amount in the user_info_my_magic_item layout.
 * Each bind sets all three views, so nothing carries over from a recycled holder.
 */
package com.dratavan.erban.ui.user.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class MyMagicWallAdapter extends BaseRecyclerViewAdapter<MagicInfo> {
    public MyMagicWallAdapter() {
        super(R.layout.user_info_my_magic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicInfo item) {
        //加载魔法图标
        ImageView imageView = helper.getView(R.id.iv_user_info_magic_pic);
        ImageLoader.loadBitmap(item.getMagicIcon(), imageView);
        TextView magivName = helper.getView(R.id.tv_magic_item_name);
        magivName.setText(item.getMagicName());
        // The text colour is forced to black on every bind, whatever the layout declares.
        magivName.setTextColor(Color.BLACK);
        TextView magivNumber = helper.getView(R.id.tv_magic_item_number);
        // The amount is converted to a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        magivNumber.setText(String.valueOf(item.getAmount()));

    }
}

/*
 * Binds each CarInfo row of the user_info_my_car_item layout: a flag icon whose drawable and
 * visibility depend on the status value, and the car picture loaded from its URL.
 */
package com.dratavan.erban.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

/**
 * <p> 我的座驾  </p>
 */
public class MyCarAdapter extends BaseRecyclerViewAdapter<CarInfo> {
    public MyCarAdapter() {
        super(R.layout.user_info_my_car_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {

        // -1 marks "no flag drawable". Only status 2 (ic_car_expire) and status 1 (ic_car_down)
        // pick an image; any other status leaves the flag hidden and its image untouched.
        int flagId = -1;
        if (item.getStatus() == 2) {
            flagId = R.drawable.ic_car_expire;
        } else if (item.getStatus() == 1) {
            flagId = R.drawable.ic_car_down;
        }

        //是显示状态 or 是过期状态一直显示，否则隐藏
        helper.setVisible(R.id.user_info_car_flag, item.getStatus() == 2 || item.getStatus() == 1);

        if (flagId != -1) {
            helper.setImageResource(R.id.user_info_car_flag, flagId);
        }

        //加载车图
        ImageView imageView = helper.getView(R.id.user_info_car_pic);
        // The picture is loaded on every bind, so a recycled holder gets the new item's image.
        ImageLoader.loadBitmap(item.getPic(), imageView);
    }
}

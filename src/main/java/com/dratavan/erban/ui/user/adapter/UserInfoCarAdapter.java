/*
 * Binds the mount tab of a user profile. UserTabBaseAdapter handles the title rows, and each type
 * 7 row shows one car picture with a status tip. Type 7 rows must carry a CarInfo, since the data
 * is cast without a check.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

import app.image.ImageLoader;

/**
 * 个人中心 坐骑的适配器
 */
public class UserInfoCarAdapter extends UserTabBaseAdapter {
    public UserInfoCarAdapter(Context context, List<UserInfoItem> data) {
        super(context, data);
        addItemType(7, R.layout.user_info_my_car_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }

        super.convert(helper, item);

        switch (item.getItemType()) {
            case 7:
                bindCarInfo(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 1 and 2 each get their own tip text and show both the tip and a gray overlay. Any
     * other status hides both, so a recycled row drops an earlier tip. Null data returns before
     * anything is set, and the picture loads for every car that is not null.
     */
    private void bindCarInfo(BaseViewHolder helper, UserInfoItem item) {
        CarInfo carInfo = (CarInfo) item.getData();
        if (carInfo == null) return;
        if (carInfo.getStatus() == 2) {
            helper.setText(R.id.tvTip, AppContextHolder.getContext().getString(R.string.md5_4d5ccd01181095475e6d860358162e39));
        } else if (carInfo.getStatus() == 1) {
            helper.setText(R.id.tvTip, AppContextHolder.getContext().getString(R.string.md5_ca9084e7cb19e408e331455833015f87));
        }
        helper.setVisible(R.id.tvTip, carInfo.getStatus() == 2 || carInfo.getStatus() == 1);
        helper.setVisible(R.id.car_user_gray_view, carInfo.getStatus() == 2 || carInfo.getStatus() == 1);
        ImageView imageView = helper.getView(R.id.user_info_car_pic);
            ImageLoader.loadBitmap(carInfo.getPic(),imageView);
    }
}

/*
 * Adapts a list of GiftWallInfo items to a RecyclerView by inflating list_item_gift_wall_info for
 * each holder. The item count treats a null list as empty. Each holder looks up its image and two
 * text views once, and it applies the adapter's textColor to the texts when it is created.
 * onBindViewHolder only reads the item at the requested position.
 */
package com.dratavan.erban.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import java.util.List;

/**
 * 礼物墙适配器
 * 用于在RecyclerView中展示用户收到的礼物列表
 */
public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftWallViewHolder> {
    // 礼物列表数据
    private List<GiftWallInfo> gifts;
    // 文字颜色
    private int textColor;

    /**
     * 获取列表项数量
     *
     * @return 礼物列表的大小，如果列表为空则返回0
     */
    @Override
    public int getItemCount() {
        // RecyclerView calls onBindViewHolder only for positions below this count, so a null list
        // never reaches gifts.get.
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * 绑定数据到视图holder
     * 只取出对应位置的数据，未绑定到视图
     *
     * @param holder    视图持有者
     * @param position  数据在列表中的位置
     */
    @Override
    public void onBindViewHolder(@NonNull GiftWallViewHolder holder, int position) {
        // position comes from RecyclerView and lies in [0, getItemCount()), which is within the
        // list bounds.
        GiftWallInfo info = gifts.get(position);
    }

    /**
     * 创建视图holder
     *
     * @param parent     父视图
     * @param viewType   视图类型
     * @return           创建的视图holder
     */
    @NonNull
    @Override
    public GiftWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself;
        // parent is still passed so that the layout params from the XML are used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        // The color is read when the holder is made, not on each bind, so a holder keeps the color
        // that textColor had at creation.
        return new GiftWallViewHolder(view, textColor);
    }

    /**
     * 礼物墙视图持有者类
     * 用于持有和管理列表项的视图组件
     */
    class GiftWallViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inner rather than static class, so each holder holds a reference to its adapter.
         */
        @NonNull
        private final ImageView giftImage;
        @NonNull
        private final TextView giftName;
        @NonNull
        private final TextView giftNum;

        /**
         * 构造函数
         *
         * @param itemView   列表项的根视图
         * @param textColor  文字颜色
         */
        GiftWallViewHolder(@NonNull View itemView, int textColor) {
            // The @NonNull marks rely on the layout containing gift_img, gift_name and gift_num; a
            // missing id would return null from findViewById and fail at setTextColor.
            super(itemView);
            // 初始化各个视图组件
            giftImage = itemView.findViewById(R.id.gift_img);
            giftName = itemView.findViewById(R.id.gift_name);
            giftNum = itemView.findViewById(R.id.gift_num);
            // 设置文字颜色
            giftName.setTextColor(textColor);
            giftNum.setTextColor(textColor);
        }
    }
}

/*
 * Shows up to three ranking avatars, each over a medal background picked by its position in the
 * list.
 */
package com.dratavan.erban.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader2;

public class HomeRankItemAdapter extends BaseRecyclerViewAdapter<RoomRankHalfHourRankInfo> {
    public HomeRankItemAdapter(@Nullable List<RoomRankHalfHourRankInfo> data) {
        super(R.layout.item_home_rank_fixed, data);
    }

    @Override
    protected int getDefItemCount() {
        // Caps the row count at three. Five entries bind only the first three, while two entries
        // fall back to the superclass count.
        return getData().size() > 3 ? 3 : super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankHalfHourRankInfo item) {
        // A null entry leaves the row as it was.
        if (item == null) {
            return;
        }
        ImageView ivBg = helper.getView(R.id.img_bg);
        CircleImageView ivAvatar = helper.getView(R.id.cl_avatar);
        ImageLoader2.loadImageDefault(ivAvatar, item.getAvatar());
        int adapterPosition = helper.getBindingAdapterPosition();
        // The binding position picks the medal for first, second or third place. Any other
        // position keeps the background the view already had.
        switch (adapterPosition) {
            case 0:
                ivBg.setImageResource(R.drawable.icon_party_rank_one);
                break;
            case 1:
                ivBg.setImageResource(R.drawable.icon_party_rank_two);
                break;
            case 2:
                ivBg.setImageResource(R.drawable.icon_party_rank_three);
                break;
            default:
                break;
        }
    }
}

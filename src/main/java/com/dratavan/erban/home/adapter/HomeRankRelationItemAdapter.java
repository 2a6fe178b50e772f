/*
 * Shows ranking pairs as two avatars, the entry's own and its lover's, over a background picked by
 * position, with at most three rows. The first row is moved to the start of its FrameLayout parent
 * and the third to the end by changing the root's gravity. Each of the top three gives the right
 * avatar its own border colour. The banner adapter in this package passes at most one entry for
 * its lover and sweetness pages, so only the position-0 branch runs there.
 */
package com.dratavan.erban.home.adapter;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader2;

public class HomeRankRelationItemAdapter extends BaseRecyclerViewAdapter<RoomRankHalfHourRankInfo> {
    public HomeRankRelationItemAdapter(@Nullable List<RoomRankHalfHourRankInfo> data) {
        super(R.layout.item_home_rank_lover, data);
    }

    @Override
    protected int getDefItemCount() {
        // Same cap as the single-avatar list: more than three entries bind only three rows.
        return getData().size() > 3 ? 3 : super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankHalfHourRankInfo item) {
        if (item == null) {
            return;
        }
        ConstraintLayout clRoot = helper.getView(R.id.cl_root);
        ImageView bgView = helper.getView(R.id.img_bg);
        CircleImageView ivAvatarLeft = helper.getView(R.id.cl_avatar_left);
        CircleImageView ivAvatarRight = helper.getView(R.id.cl_avatar_right);
        ImageLoader2.loadImageDefault(ivAvatarLeft, item.getAvatar());
        ImageLoader2.loadImageDefault(ivAvatarRight, item.getLoverAvatar());
        int adapterPosition = helper.getBindingAdapterPosition();
        switch (adapterPosition) {
            case 0:
                bgView.setImageResource(R.drawable.icon_popularity_one);
                // The cast expects cl_root to sit directly in a FrameLayout. The params are set
                // back on the view so the new gravity takes effect.
                FrameLayout.LayoutParams oneParams = (FrameLayout.LayoutParams) clRoot.getLayoutParams();
                oneParams.gravity = Gravity.START;
                clRoot.setLayoutParams(oneParams);
                ivAvatarRight.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_FFD63F));
                break;
            case 1:
                bgView.setImageResource(R.drawable.icon_popularity_two);
                // Position 1 changes only the background and the border, not the gravity.
                ivAvatarRight.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_A4BED3));
                break;
            case 2:
                bgView.setImageResource(R.drawable.icon_popularity_three);
                ivAvatarRight.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_F78B6A));
                FrameLayout.LayoutParams threeParams = (FrameLayout.LayoutParams) clRoot.getLayoutParams();
                threeParams.gravity = Gravity.END;
                clRoot.setLayoutParams(threeParams);
                break;
            default:
                break;
        }
    }
}

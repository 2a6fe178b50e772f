/*
 * Binds recommended rooms in three item types. Type 3 hands the whole row to a RoomItemView, and
 * type 2 is an empty grid placeholder with nothing bound. Every other type gets the default card:
 * online count, scrolling title, lock overlay, tag image and avatar cover, and a tap opens the
 * room.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.ui.widget.MarqueeTextView;
import com.dratavan.erban.ui.widget.RoomItemView;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;

import java.util.List;

public class ErbanRecommendAdapter extends BaseMultiItemRecyclerViewAdapter<HomeRoom> {

    public ErbanRecommendAdapter(Context context, @Nullable List<HomeRoom> data) {
        super(data);
        addItemType(1, R.layout.item_erban_recommend);
        addItemType(3, R.layout.item_room_recommended);
        addItemType(2, R.layout.item_erban_grid_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        // Types 3 and 2 return early; any other type, including 1, falls through to the default
        // card.
        if (item.getItemType() == 3) {
            bindRoomItem(helper, item);
            return;
        } else if (item.getItemType() == 2) {
            bindEmptyItem(helper, item);
            return;
        }

        final HomeRoom room = item;
        // Tapping the card opens the room by the room's uid.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AVRoomActivity.openRoom(getContext(), room.getUid());
            }
        });
        helper.setText(R.id.tv_online_number, String.valueOf(item.getOnlineNum()))
                .setText(R.id.tv_title, item.getTitle());

        MarqueeTextView titleTv = helper.getView(R.id.tv_title);
        // Marquee is turned on at every bind, so titles too long for the view scroll.
        titleTv.setMarquee(true);

        // The lock overlay shows for any non-empty room password.
        helper.getView(R.id.lock_bg).setVisibility(!TextUtils.isEmpty(item.getRoomPwd()) ? View.VISIBLE : View.GONE);


        ImageView ivTag = helper.getView(R.id.img_tag);
        // With no tag URL the tag image is hidden, so a recycled row does not keep an older tag.
        if (TextUtils.isEmpty(item.getTag())) {
            ivTag.setVisibility(View.GONE);
        } else {
            ivTag.setVisibility(View.VISIBLE);

            ImageLoader.loadBitmap(item.getTag(), ivTag);
        }

        ImageView ivCover = helper.getView(R.id.iv_cover);
        // Without an avatar URL, the default cover is loaded through Glide, which also replaces
        // whatever image the recycled view was showing.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.loadIfNotEmpty(item.getAvatar(), ivCover, R.drawable.default_cover);
        } else {
            Glide.with(getContext())
                .load(R.drawable.default_cover)  // default resource
                .error(R.drawable.default_cover)  // the img loaded fail
                    .into(ivCover);
        }

    }

    private void bindEmptyItem(BaseViewHolder helper, HomeRoom item) {

    }

    private void bindRoomItem(BaseViewHolder helper, HomeRoom item) {
        RoomItemView riv_room_view = helper.getView(R.id.riv_room_view);
        riv_room_view.bindRoom(item);
    }
}

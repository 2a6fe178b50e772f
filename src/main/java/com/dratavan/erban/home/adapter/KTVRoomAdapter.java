/*
 * Shows KTV rooms in cells three across, using one layout for real rooms (type 1) and another for
 * empty placeholder slots (type 2). Every cell is sized on bind to a third of the screen width
 * minus a 50dp margin. Placeholders only load a fixed background image. Real rooms get a click
 * handler that opens the room, a lock overlay, a live animation, the online count and title, the
 * current song text, and a rounded cover.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.ui.widget.LivingIconView;
import com.dratavan.xchat_android_core.home.bean.KTVRoom;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;

import app.image.ImageLoader;
import screen.ScreenUtil2;

import java.util.List;

public class KTVRoomAdapter extends BaseMultiItemRecyclerViewAdapter<KTVRoom> {

    private int tagHeight;
    private int tagIconHeight;
    private Context context;
    private int cornerRadius;

    public KTVRoomAdapter(Context context, @Nullable List<KTVRoom> data) {
        super(data);
        this.context = context;
        // Converts 9dp to pixels once, and the value is reused for every cover's rounded corners.
        this.cornerRadius = ScreenUtil2.dpToPx(context, 9f);
        this.tagHeight = (int) context.getResources().getDimension(R.dimen.tag_height);
        this.tagIconHeight =(int) context.getResources().getDimension(R.dimen.tag_height);
        // Links item types to layouts: 1 is a room, 2 is the empty slot.
        addItemType(1, R.layout.item_home_ktv_room);
        addItemType(2, R.layout.item_home_empty_ktv_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, KTVRoom room) {
        View container = helper.getView(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Width is computed per bind. For example, a 1080px-wide screen at density 3 gives (1080 −
        // 150) / 3 = 310px.
        layoutParams.width = (ScreenUtil2.screenWidth(context) - ScreenUtil2.dpToPx(context, 50)) / 3;
        container.setLayoutParams(layoutParams);
        if (room.getItemType() == 2) {  // 空布局元素
            ImageView ivCover = helper.getView(R.id.iv_cover);
            // Empty slots get no click listener, so tapping them does nothing.
            Glide.with(context).load(R.mipmap.bg_item_empty_ktv_room)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivCover);
        } else {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AVRoomActivity.openRoom(context, room.getRoomUid());
                }
            });

            View lockBg = helper.getView(R.id.lock_bg);
            // The lock overlay appears only when the room has a non-empty password.
            lockBg.setVisibility(TextUtils.isEmpty(room.getRoomPwd()) ? View.GONE : View.VISIBLE);

            LivingIconView livingIcon = helper.getView(R.id.liv_living_icon);
            livingIcon.setColor(Color.WHITE);
            // The live icon is set to white and its animation restarted on every bind.
            livingIcon.startAnimation();

            helper.setText(R.id.tv_online_number,
                    context.getString(R.string.online_number_text, room.getOnlineNum()))
                    .setText(R.id.tv_title, room.getTitle());

            // With a song name, it is inserted into the formatted singing text; otherwise a fixed
            // no-song string is shown.
            if (!TextUtils.isEmpty(room.getSingingMusicName())) {
                helper.setText(R.id.tv_singing_song,
                        String.format(context.getResources().getString(R.string.home_ktv_singing_song),
                                room.getSingingMusicName()));
            } else {
                helper.setText(R.id.tv_singing_song,
                        context.getResources().getString(R.string.home_ktv_no_singing_song));
            }

            ImageView ivCover = helper.getView(R.id.iv_cover);
            // Without an avatar, Glide loads the default cover with center-crop and the same
            // corner radius, so both paths look alike.
            if (!TextUtils.isEmpty(room.getAvatar())) {
                ImageLoader.loadWithPlaceholderAndSize(room.getAvatar(), ivCover,
                        R.drawable.default_cover, cornerRadius);
            }else {
                Glide.with(context).load(R.drawable.default_cover).placeholder(R.drawable.default_cover)
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(cornerRadius)).into(ivCover);
            }
        }
    }
}

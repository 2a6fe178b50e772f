/*
 * Lists make-friends rooms, showing each room's title, a formatted online count and an avatar.
 * Tapping a row opens the room by its uid.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

import java.util.List;

public class MakeFriendAdapter extends BaseRecyclerViewAdapter<HomeRoom> {
    private Context context;

    public MakeFriendAdapter(Context context, @Nullable List<HomeRoom> data) {
        super(R.layout.item_home_make_friends_room, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom room) {
        // The online count goes through String.format with the online_number_text resource as the
        // pattern.
        helper.setText(R.id.tv_title, room.getTitle())
                .setText(R.id.tv_online_number,
                        String.format(context.getResources().getString(R.string.online_number_text),
                                room.getOnlineNum()));

        ImageView ivAvatar = helper.getView(R.id.civ_avatar);
        ImageLoader.loadDefault(room.getAvatar(), ivAvatar);

        // The listener is replaced on each bind, so a recycled row opens the room it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVRoomActivity.openRoom(getContext(), room.getUid());
            }
        });
    }
}

/*
 * Binds RoomInfo entries, showing each room's avatar, its nickname (empty when null) and a
 * live-state marker. Tapping a row opens that room by its room id.
 */
package com.dratavan.erban.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

/**
 * <p>  search in room list view </p>
 */
public class InRoomSearchAdapter extends BaseRecyclerViewAdapter<RoomInfo> {

    public InRoomSearchAdapter() {
        super(R.layout.item_search_in_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item) {
        ImageLoader.loadDefault(item.getAvatar(), (ImageView) helper.getView(R.id.cv_image));
        String nick = "";
        if (item.getNick() != null) {
            nick = item.getNick();
        }
        helper.setText(R.id.tv_content, nick);
        // BaseViewHolder's setVisible hides a view as INVISIBLE, so the state block keeps its
        // space when the room is not live.
        helper.setVisible(R.id.ll_state, item.isLiveStatus());
        helper.itemView.setOnClickListener((v) -> enterRoom(item, v));
    }

    private void enterRoom(RoomInfo item, View v) {
        // Opens by getRoomId, whereas SearchUserRoomAdapter opens by the item's uid.
        AVRoomActivity.openRoom(getContext(), item.getRoomId());
    }
}

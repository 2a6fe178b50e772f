/*
 * Binds SearchRoomInfo entries as room results on the user-result row layout. Each row shows the
 * title, the formatted ID and an optional tag image, while the user-only level, charm and gender
 * views are hidden. The action button is shown with an enter-room background, and a row tap opens
 * the room keyed by the item's uid.
 */
package com.dratavan.erban.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;
import app.image.ImageLoader2;

public class SearchUserRoomAdapter extends BaseRecyclerViewAdapter<SearchRoomInfo> {

    public SearchUserRoomAdapter() {
        super(R.layout.item_user_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomInfo item) {
        // The final argument 8 is passed to the sized avatar loader.
        ImageLoader.loadAvatarSized(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), 8);
        String title = "";
        if (item.getTitle() != null) {
            title = item.getTitle();
        }
        helper.setText(R.id.tv_nick, title)
                .setText(R.id.tv_id, getContext().getString(R.string.me_user_id, item.getErbanNo()))
                .setGone(R.id.iv_room_tag, TextUtils.isEmpty(item.getTag()));
        ImageLoader2.loadImageDefault((ImageView) helper.getView(R.id.iv_room_tag), item.getTag());
        // With setGone, true hides a view and false shows it, so the three user icons are hidden
        // here and the action button is shown.
        helper.setGone(R.id.iv_user_level, true)
                .setGone(R.id.iv_charm_level, true)
                .setGone(R.id.iv_gender, true)
                .setGone(R.id.btn_action, false);
        ((Button) helper.getView(R.id.btn_action)).setBackgroundResource(R.drawable.ic_enter_room);
        // The state group is visible only when item.isValid() is true.
        helper.setGone(R.id.group_state, !item.isValid());

        helper.itemView.setOnClickListener(v -> enterUserRoom(item, v));
    }

    private void enterUserRoom(SearchRoomInfo item, View v) {
        AVRoomActivity.openRoom(getContext(), item.getUid());
    }
}

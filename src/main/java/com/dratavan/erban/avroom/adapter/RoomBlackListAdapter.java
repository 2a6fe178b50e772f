package com.dratavan.erban.avroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

/**
 * Shows the nick and avatar of each blacklisted chat-room member, with every row's width forced to
 * itemWidth when it is positive.
 */
public class RoomBlackListAdapter extends BaseRecyclerViewAdapter<ChatRoomMember> {
    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        helper.setText(R.id.nick, item.getNick());
        ImageLoader.loadDefault(item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        if (itemWidth > 0) {
            helper.getView(R.id.layout_item).getLayoutParams().width = itemWidth;
        }
    }

    protected RoomBlackListAdapter() {
        super(0);
    }
}

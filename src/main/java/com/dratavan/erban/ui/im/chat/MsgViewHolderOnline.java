/*
 * Binds a fixed text from a string resource into the system message layout, and on click reads the
 * owner's uid from the message's OpenRoomNotiAttachment to open that room.
 */
package com.dratavan.erban.ui.im.chat;

import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenRoomNotiAttachment;

/**
 * Notice that a followed user opened a room (6): a tap enters the owner's room.
 */
public class MsgViewHolderOnline extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sys;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // The text is the same for every message; nothing from the attachment is shown.
        mTvMsg.setText(R.string.md5_ed7bfa628f233e6957bb5a6559bde569);
    }

    @Override
    protected void onItemClick() {
        // The message's attachment must be an OpenRoomNotiAttachment for this cast to succeed.
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        // A uid of 0 or less opens nothing.
        if (attachment.getUid() > 0) {
            AVRoomActivity.openRoom(context, attachment.getUid());
        }
    }
}

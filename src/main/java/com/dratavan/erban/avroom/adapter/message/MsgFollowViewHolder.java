/*
 * Shows a follow prompt row whose label reflects whether the room owner is already followed. A tap
 * posts RoomAttentionEvent only when not yet following.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomFollowOwnerAttachment;
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent;

import org.greenrobot.eventbus.EventBus;

public class MsgFollowViewHolder extends MessageDefaultHolder {
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    private boolean following;

    public MsgFollowViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
        super.bind(holder, message);
        // The cast throws ClassCastException if this holder is bound to a message without a
        // RoomFollowOwnerAttachment.
        RoomFollowOwnerAttachment attachment = (RoomFollowOwnerAttachment) message.getAttachment();
        // Stored so the click handler uses the state from the most recent bind. The label uses one
        // of two string resources depending on this value.
        following = attachment.isFollow();
        mTvFollow.setText(following ? AppContextHolder.getContext().getString(R.string.md5_f4f38064f7a6021b1c199b3e80da5375) : AppContextHolder.getContext().getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457));
    }

    @OnClick({R.id.tv_follow})
    public void onClicked() {
        // Already following: the tap does nothing, so no duplicate follow event is posted.
        if (following) return;
        EventBus.getDefault().post(new RoomAttentionEvent());
    }
}

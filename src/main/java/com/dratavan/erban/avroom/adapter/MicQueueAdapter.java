/*
 * Lists queued users with a 1-based position, nick and circular avatar; the invite button shows
 * only when the room data says the current user is a manager, and a tap passes the user and the
 * row's position to the listener.
 */
package com.dratavan.erban.avroom.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import app.image.ImageLoader;

/**
 * The users queuing for a mic, in their order; a room manager may invite each one up.
 */
public class MicQueueAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public interface OnInviteClickListener {
        void onInviteClick(UserInfo userInfo, int micPosition);
    }

    private OnInviteClickListener onInviteClickListener;

    public MicQueueAdapter() {
        super(R.layout.item_mic_queue);
    }

    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // Numbering follows the row's adapter position, so position 0 shows 1.
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_nick, item.getNick());
        ImageLoader.loadCircleDefault(item.getAvatar(), helper.getView(R.id.iv_avatar));
        View invite = helper.getView(R.id.tv_invite);
        invite.setVisibility(AvRoomDataManager.get().isManager() ? View.VISIBLE : View.GONE);
        invite.setOnClickListener(v -> {
            if (onInviteClickListener != null) {
                // The position is read at tap time, not bind time, so it follows moves after
                // binding; it may be RecyclerView.NO_POSITION (-1) while the row is being removed.
                onInviteClickListener.onInviteClick(item, helper.getAdapterPosition());
            }
        });
    }
}

/*
 * Binds recent chat sessions to item_room_recent_contact rows. convert builds each row from a
 * RecentContact, sends taps to the RecentContactsCallback and sends long presses to the
 * ActionListener. Both are set after construction and both are optional: without them a row still
 * binds, but the matching gesture does nothing. Row listeners are set again on every bind, so they
 * always refer to the contact currently shown.
 */
package com.dratavan.tutu.room_chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.my.onichat.R;

import java.util.List;

/**
 * The in-room message list's rows: who, the last message (a custom message's digest comes from
 * the callback) and the unread count. A tap opens the chat through the callback; a long press
 * goes to the action listener.
 */
public class RoomMsgRecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * Receives a long-pressed contact together with its adapter position at the moment of the
     * press.
     */
    public interface ActionListener {
        void onAction(RecentContact recentContact, int position);
    }

    private RecentContactsCallback callback;
    private ActionListener actionListener;

    public RoomMsgRecentContactAdapter(RecyclerView recyclerView, @Nullable List<RecentContact> data) {
        super(R.layout.item_room_recent_contact, data);
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecentContact recent) {
        // The callback's digest is used only when the contact has an attachment and a callback is
        // set; otherwise the row shows getContent(), even for a custom message.
        String digest = recent.getAttachment() != null && callback != null
                ? callback.getDigestOfAttachment(recent, recent.getAttachment())
                : recent.getContent();
        int unread = recent.getUnreadCount();
        holder.setText(R.id.tv_nick, UserInfoHelper.getUserDisplayName(recent.getContactId()))
                .setText(R.id.tv_content, digest)
                .setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread))
                .setGone(R.id.tv_unread, unread == 0);
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(recent);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (actionListener != null) {
                // The position is read at press time, so it reflects any moves since the row was
                // bound; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                actionListener.onAction(recent, holder.getBindingAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            return true;
        });
    }
}

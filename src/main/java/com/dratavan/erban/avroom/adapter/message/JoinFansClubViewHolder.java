/*
 * Binds a chat message row whose whole item view, when clicked, posts a JoinFansClubClickEvent on
 * the default EventBus. The message content itself is not read.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.im.business.chatroom.entity.ChatRoomMessage;

import event.JoinFansClubClickEvent;

import org.greenrobot.eventbus.EventBus;

public class JoinFansClubViewHolder extends MessageViewHolder {

    public JoinFansClubViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
        holder.itemView.setOnClickListener(JoinFansClubViewHolder::onFansClubClicked);
    }

    /**
     * Static, so the listener holds no reference to the holder. Any subscriber to
     * JoinFansClubClickEvent handles the click.
     */
    private static void onFansClubClicked(View v) {
        EventBus.getDefault().post(new JoinFansClubClickEvent());
    }
}

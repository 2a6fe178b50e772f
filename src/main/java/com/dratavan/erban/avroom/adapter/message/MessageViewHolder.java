package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.my.onichat.R;

/**
 * A row of the room's public screen. MessageViewAdapter hands each message to bindMessage; a row
 * type draws it in bind (or overrides bindMessage itself). tvContent is the row's text, where the
 * layout has one.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView tvContent;

    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_content);
    }

    public void bindMessage(MessageViewHolder holder, ChatRoomMessage message) {
        bind(holder, message);
    }

    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
    }
}

/*
 * Lists chat-room members with avatar and nick, and each row has a remove control that reports its
 * member to an OnItemClickListener2. The list comes from setMembers and is held as given. Rows
 * find their member again through the tag on the remove view, so the adapter itself serves as the
 * single click listener for every row.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.common.widget.CircleImageView;

import java.util.List;

import app.image.ImageLoader;

public class RoomNormalListAdapter extends RecyclerView.Adapter<RoomNormalListAdapter.RoomNormalListHolder> implements View.OnClickListener {
    private OnItemClickListener2 listener;
    private Context context;

    public interface OnItemClickListener2 {
        void onMemberClicked(ChatRoomMember chatRoomMember);
    }

    /**
     * Null until setMembers is called; getItemCount treats null as an empty list.
     */
    private List<ChatRoomMember> members;

    public class RoomNormalListHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nickView;
        private TextView ernoView;
        private TextView removeView;

        public RoomNormalListHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nickView = (TextView) itemView.findViewById(R.id.nick);
            ernoView = (TextView) itemView.findViewById(R.id.erban_no);
            removeView = (TextView) itemView.findViewById(R.id.remove_opration);
        }
    }

    /**
     * Returns the same list reference that was passed to setMembers.
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public RoomNormalListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RoomNormalListHolder holder, int position) {
        ChatRoomMember member = members.get(position);
        holder.nickView.setText(member.getNick());
        // The member is stored as the view's tag so onClick can recover it without a position
        // lookup; the tag is rewritten on every bind so recycled rows point at their current
        // member.
        holder.removeView.setTag(member);
        holder.removeView.setOnClickListener(this);
        ImageLoader.loadDefault(member.getAvatar(), holder.avatarView);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a ChatRoomMember tag, or with no listener set, are ignored.
        if (v.getTag() != null && v.getTag() instanceof ChatRoomMember) {
            ChatRoomMember member = (ChatRoomMember) v.getTag();
            if (listener != null) {
                listener.onMemberClicked(member);
            }
        }
    }

    @Override
    public RoomNormalListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new RoomNormalListHolder(itemView);
    }

    /**
     * Only stores the reference and makes no notify call, so the caller has to refresh the adapter
     * for the change to show.
     */
    public void setMembers(List<ChatRoomMember> members) {
        this.members = members;
    }
}

/*
 * Shows a row of avatars for a list of followed users, and tapping an avatar opens that user's
 * profile page. The adapter keeps the list and the activity it was given, and uses the activity to
 * start the profile screen.
 */
package com.dratavan.erban.ui.relation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

import app.image.ImageLoader;

/**
 * title:关注adapter
 */
public class AttentionUserAdapter extends RecyclerView.Adapter<AttentionUserAdapter.AttentionUserHolder> {

    /**
     * The list reference passed to the constructor is stored as is; the adapter makes no copy and
     * has no setter.
     */
    private List<AttentionInfo> attentionList;
    private Activity activity;

    public AttentionUserAdapter(Activity activity, List<AttentionInfo> attentionList) {
        this.activity = activity;
        this.attentionList = attentionList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return attentionList == null ? 0 : attentionList.size();
    }

    @Override
    public void onBindViewHolder(AttentionUserHolder holder, final int position) {
        ImageLoader.loadAvatarOrCircle(attentionList.get(position).getAvatar(),holder.avatarView,true);
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind
                // argument, so the tap opens the user who is at that row now.
                AttentionInfo attentionInfo = attentionList.get(holder.getAdapterPosition());
                UserCenterActivity.Companion.start(activity, attentionInfo.getUid());

            }
        });
    }

    @Override
    public AttentionUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attention_user, parent, false);
        return new AttentionUserHolder(itemView);
    }


    /**
     * Looks up the avatar ImageView once when the holder is created, so each bind reuses it.
     */
    public static class AttentionUserHolder extends RecyclerView.ViewHolder{
        private ImageView avatarView;
        public AttentionUserHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        }

    }
}

/*
 * Drives a horizontal picker of seat members who can receive a gift, with an extra leading cell
 * that toggles "select all". Adapter position 0 is that toggle, and position n shows
 * micMembers[n-1]. Selection is stored on each MicMemberInfo through setSelected, and selectMode
 * tracks whether the all-selected state is active. Taps reach onClick through the avatar
 * container, which carries the adapter position as its tag, and toggleSelection applies the same
 * change from code. After each single change, selectMode is brought back in line with the members,
 * and row 0 is redrawn.
 */
package com.dratavan.erban.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class GiftAvatarAdapter extends RecyclerView.Adapter<GiftAvatarAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Set only through setMembers; it stays null until then. Every method except getItemCount
     * iterates it or indexes into it without a null check.
     */
    private List<MicMemberInfo> micMembers;
    private final Context context;
    private OnAvatarClickListener listener;

    private int selectMode = 1; // 0 表示全选， 1 表示其他

    public GiftAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first unselected member. An empty list counts as all selected.
     */
    private boolean isAllSelected() {
        for (MicMemberInfo info : micMembers) {
            if (!info.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaving all-selected mode clears every member and then reselects the first one
     * (micMembers[0], adapter position 1), so one member stays chosen. Entering it selects
     * everyone. Either way every row may change, so the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleSelectAll() {
        if (selectMode == 0) {
            selectMode = 1;
            for (MicMemberInfo info : micMembers) {
                info.setSelected(false);
            }
            MicMemberInfo item = micMembers.get(0);
            item.setSelected(true);
        } else {
            selectMode = 0;
            for (MicMemberInfo info : micMembers) {
                info.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the select-all cell. A null or empty list gives 0 rows, so the toggle cell is
        // not shown either, e.g. 3 members give 4 rows.
        return CollectionUtils.isEmpty(micMembers) ? 0 : micMembers.size() + 1;
    }

    public int getSelectMode() {
        return selectMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View decor = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_avatar, parent, false);
        return new ViewHolder(decor);
    }

    /**
     * In all-selected mode this returns the adapter's own list rather than a filtered list.
     * Otherwise it builds a new list of the flagged members, which is empty when no member is
     * flagged.
     */
    public List<MicMemberInfo> getSelectedMembers() {
        if (selectMode == 0) {
            return micMembers;
        } else {
            List<MicMemberInfo> selected = new ArrayList<>();
            for (MicMemberInfo item : micMembers) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            return selected;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position written in onBindViewHolder, so pos 2 means
        // micMembers[1].
        Integer pos = (Integer) v.getTag();
        if (pos == 0) {
            // 选择全部麦位
            toggleSelectAll();
        } else if (pos > 0) {
            // 单个选择
            boolean isSelected = !micMembers.get(pos - 1).isSelected();
            micMembers.get(pos - 1).setSelected(isSelected);
            notifyItemChanged(pos);
            // 判断是否全部选中了
            if (selectMode == 0) {
                // 当在全选状态下用户取消了一部分的时候状态变为单选状态
                if (!isAllSelected()) {
                    selectMode = 1;
                    notifyItemChanged(0);
                }
            } else if (selectMode == 1) {
                // 在单选模式下，用户选中了所有的按钮的时候状态变为全选状态
                if (isAllSelected()) {
                    selectMode = 0;
                    notifyItemChanged(0);
                }
            }
        }
        // The listener gets the raw adapter position, including 0 for the toggle cell, after the
        // selection state has been updated.
        if (listener != null) {
            listener.onAvatarClick(pos);
        }
    }

    /**
     * Returns as soon as a second selected member is found, so the list is scanned only as far as
     * needed. With zero or one member selected it returns false.
     */
    public boolean hasMultipleSelected() {
        int selected = 0;
        for (MicMemberInfo item : micMembers) {
            if (item.isSelected()) {
                selected ++;
            }
            if (selected > 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getAvatarContainer().setTag(position);
        if (position == 0) {
            // Every subview is hidden first because a recycled holder may still show a member's
            // badges. Then only the state label is shown again.
            holder.getStateView().setVisibility(View.GONE);
            holder.getNumberView().setVisibility(View.GONE);
            holder.getOwnerView().setVisibility(View.GONE);
            holder.getAvatarView().setVisibility(View.GONE);

            holder.getStateView().setVisibility(View.VISIBLE);
            holder.getStateView().setSelected(selectMode == 0);
            // The label is highlighted and tinted app_color only in all-selected mode; otherwise
            // its text colour is set to the int -1.
            holder.getStateView().setTextColor(selectMode == 0 ? ContextCompat.getColor(context, R.color.app_color) : -1);
        } else {
            holder.getAvatarView().setVisibility(View.VISIBLE);

            MicMemberInfo item = micMembers.get(position - 1);

            holder.getStateView().setVisibility(View.GONE);
            ImageLoader.loadDefault(item.getAvatar(), holder.getAvatarView());

            // The border is reset to transparent first so a recycled holder does not keep the
            // previous member's border.
            holder.getAvatarView().setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            // A mic position of -1 shows the owner badge instead of a seat number. The other case
            // shows micPosition + 1, so seat index 0 is labelled "1".
            if (item.getMicPosition() == -1) {
                holder.getOwnerView().setVisibility(View.VISIBLE);
                if (item.isInPkMode()) {
                    int pkColor = ContextCompat.getColor(context, R.color.color_FFFFFF);
                    holder.getAvatarView().setBorderColor(pkColor);
                }
                holder.getNumberView().setVisibility(View.GONE);
                holder.getOwnerView().setSelected(item.isSelected());
            } else {
                holder.getOwnerView().setVisibility(View.GONE);
                holder.getNumberView().setVisibility(View.VISIBLE);
                holder.getNumberView().setText(String.valueOf((item.getMicPosition() + 1)));
                if (item.isInPkMode()) {
                    int defaultColor = ContextCompat.getColor(context, R.color.color_FFFFFF);
                    int pkColor = ContextCompat.getColor(context, R.color.app_color);
                    holder.getNumberView().setSolid(pkColor);
                    holder.getAvatarView().setBorderColor(defaultColor);
                }
                holder.getNumberView().setSelected(item.isSelected());
            }
            // This runs last, so in all-selected mode or for a selected member the app_color
            // border overrides the PK-mode border set above.
            if (selectMode == 0 || item.isSelected()) {
                holder.getAvatarView().setBorderColor(ContextCompat.getColor(context, R.color.app_color));
            }
        }
    }

    /**
     * Only the reference is stored and no notify call is made. Rows change only after a later
     * notify, and the caller's list is mutated by every selection change.
     */
    public void setMembers(List<MicMemberInfo> infos) {
        micMembers = infos;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same state changes as a tap, but without notifying the click listener. Negative positions
     * are ignored. Position 0 toggles select-all, and n toggles micMembers[n-1].
     */
    public void toggleSelection(int position) {
        if (position < 0) {
            return;
        }
        if (position == 0) {
            toggleSelectAll();
        } else {
            MicMemberInfo item = micMembers.get(position - 1);
            item.setSelected(!item.isSelected());
            notifyItemChanged(position);
            // 判断是否全部选中了
            if (selectMode == 0) {
                // 当在全选状态下用户取消了一部分的时候状态变为单选状态
                if (!isAllSelected()) {
                    selectMode = 1;
                    notifyItemChanged(0);
                }
            } else if (selectMode == 1) {
                // 在单选模式下，用户选中了所有的按钮的时候状态变为全选状态
                if (isAllSelected()) {
                    selectMode = 0;
                    notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Unflags every member and leaves all-selected mode, then redraws every row, including the
     * toggle cell.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        for (MicMemberInfo item : micMembers) {
            item.setSelected(false);
        }
        selectMode = 1;
        notifyDataSetChanged();
    }

    /**
     * Caches the subviews of one list_item_gift_avatar row. Clicks on the avatar container go to
     * the enclosing adapter's onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView stateView;
        private final CircleImageView avatarView;
        private final RelativeLayout avatarContainer;
        private final SuperTextView numberView;
        private final TextView ownerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            numberView = itemView.findViewById(R.id.mic_number);
            stateView = itemView.findViewById(R.id.all_mic_state);
            ownerView = itemView.findViewById(R.id.tv_room_owner);
            avatarContainer = itemView.findViewById(R.id.avatar_container);
            avatarContainer.setOnClickListener(GiftAvatarAdapter.this);
        }

        TextView getStateView() {
            return stateView;
        }

        CircleImageView getAvatarView() {
            return avatarView;
        }

        RelativeLayout getAvatarContainer() {
            return avatarContainer;
        }

        SuperTextView getNumberView() {
            return numberView;
        }

        TextView getOwnerView() {
            return ownerView;
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(int position);
    }
}

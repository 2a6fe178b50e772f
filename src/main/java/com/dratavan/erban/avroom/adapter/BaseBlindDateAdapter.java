/*
 * Renders the eight mic seats of a blind-date room, reading every seat's state from the shared
 * AvRoomDataManager singleton. Each bind looks up the queue entry for the grid index. It then
 * shows either a lock icon with the default seat label, or the member's avatar, nickname and hat
 * or VIP marks. Grid indices map to seat numbers through convertPosition, and one adapter-wide
 * selectedPosition, written during binding, decides which seat's heart shows as selected. The
 * update methods change the manager's blind-date list or VIP map and then redraw all rows; taps go
 * to an IndexListener set by the host.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexListener;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import app.image.ImageLoader;

/**
 * Subclasses must implement onCreateViewHolder and setupRecyclerView; the holders they create must
 * be NormalMicroViewHolder, because onBindViewHolder casts every holder to that type.
 */
public abstract class BaseBlindDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the holders for string, colour and drawable lookups.
     */
    protected Context context;

    public BaseBlindDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int i) {
        // The adapter index doubles as the item id; with the fixed count of eight, ids run from 0
        // to 7, and every seat shares the single view type 0.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always eight seats, grid indices 0 to 7. Mic position 9 is never drawn as a row; it is
        // only read during heart selection.
        return 8;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The manager is keyed by mic position, which here equals the grid index. When it has no
        // entry for that index, nothing is bound.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
        if (roomQueueInfo == null) {
            return;
        }
        NormalMicroViewHolder holder = (NormalMicroViewHolder) viewHolder;
        holder.bind(roomQueueInfo, i);
    }

    /**
     * Receives taps on its lock icon and avatar. queueInfo and position record the last bind so
     * that onClick can report which seat was tapped.
     */
    public class NormalMicroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView maskImage;
        ImageView heartImage;
        ImageView haloView;
        ImageView lockImage;
        ImageView avatarView;
        ImageView headWearView;
        ImageView vipHeartImage;
        TextView nickText;
        RoomQueueInfo queueInfo;
        /**
         * -2 marks a holder that has never been bound or has been reset; onClick ignores taps
         * while this value holds.
         */
        int position = -2;

        NormalMicroViewHolder(View convertView) {
            super(convertView);
            haloView = convertView.findViewById(R.id.iv_halo);
            lockImage = convertView.findViewById(R.id.lock_image);
            avatarView = convertView.findViewById(R.id.avatar);
            headWearView = convertView.findViewById(R.id.iv_head_wear);
            nickText = convertView.findViewById(R.id.nick);
            heartImage = convertView.findViewById(R.id.img_heart);
            maskImage = convertView.findViewById(R.id.img_mask);
            vipHeartImage = convertView.findViewById(R.id.img_vip_heart);

            // Only the lock icon and the avatar are registered, so only they reach onClick.
            lockImage.setOnClickListener(this);
            avatarView.setOnClickListener(this);
        }

        // 更新帽子和VIP标识
        private void updateHatAndVip(long uid, int position) {
            // The hat and VIP maps are keyed by grid position. An entry is shown only when its uid
            // matches the member now on that seat, so an entry for a different uid at the same
            // position is ignored.
            BlindDateRoomDataInfo wearHatData =
                    AvRoomDataManager.get().getBlindDateHatMap().get(position);
            Long wearVipUid =
                    AvRoomDataManager.get().getBlindDateVipMap().get(position);
            if (wearHatData != null && wearHatData.getUid() == uid) {
                headWearView.setVisibility(View.VISIBLE);
                // Uses the gender from queueInfo, which bind assigns before calling here, together
                // with the hat level stored for this position.
                ImageLoader.setHatIcon(queueInfo.getGender(),
                        headWearView, wearHatData.getHatLevel());
            } else {
                headWearView.setVisibility(View.GONE);
                headWearView.setImageDrawable(null);
            }
            // wearVipUid is unboxed here, so the values are compared. A null map entry falls
            // through to the manager's current VIP uid.
            if (wearVipUid != null && wearVipUid == uid) {
                vipHeartImage.setVisibility(View.VISIBLE);
            } else {
                if (AvRoomDataManager.get().getVipUid() == uid) {
                    // Clearing first leaves this position as the only VIP map entry. For example,
                    // VIP uid 42 moving from position 3 to position 5 drops 3→42 and stores 5→42.
                    AvRoomDataManager.get().getBlindDateVipMap().clear();
                    AvRoomDataManager.get().putBlindDateVipData(position, uid);
                    vipHeartImage.setVisibility(View.VISIBLE);
                } else {
                    vipHeartImage.setVisibility(View.GONE);
                    // Stores 0 so that this position holds an explicit entry with no VIP.
                    AvRoomDataManager.get().putBlindDateVipData(position, 0L);
                }
            }
        }

        /**
         * Clears the halo, hat and VIP heart first, because holders are recycled; the member
         * branch may turn the hat and heart back on. There are three ways a seat gets the lock
         * icon and default label: no mic info, no member, or a member whose uid is 0 or less.
         */
        void bind(final RoomQueueInfo info, int position) {
            queueInfo = info;
            this.position = position;
            RoomMicInfo roomMicInfo = info.mRoomMicInfo;
            ChatRoomMember chatRoomMember = info.mChatRoomMember;
            haloView.setBackground(null);
            haloView.clearAnimation();
            headWearView.setImageDrawable(null);
            headWearView.setVisibility(View.GONE);
            vipHeartImage.setVisibility(View.GONE);
            // With no mic info, the seat is drawn as locked and shows its default seat number.
            if (roomMicInfo == null) {
                lockImage.setVisibility(View.VISIBLE);
                heartImage.setVisibility(View.GONE);
                maskImage.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                showDefaultNumber(position);
            } else {
                if (chatRoomMember == null) {
                    // 锁住了麦
                    lockImage.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                    // 去掉爱心
                    heartImage.setVisibility(View.GONE);
                    // 隐藏掩罩
                    maskImage.setVisibility(View.GONE);
                    headWearView.setVisibility(View.GONE);
                    vipHeartImage.setVisibility(View.GONE);
                    showDefaultNumber(position);
                } else {
                    // Only a positive user id counts as seated; a member object with uid 0 is
                    // drawn like a locked seat.
                    if (chatRoomMember.getUserId() > 0) {
                        // 没有锁住麦
                        lockImage.setVisibility(View.GONE);
                        avatarView.setVisibility(View.VISIBLE);
                        showMemberInfo(position, chatRoomMember, info.gender);
                        ImageLoader.loadAvatarOrCircle(chatRoomMember.getAvatar(), avatarView, true);
                        updateHatAndVip(chatRoomMember.getUserId(), position);
                    } else {
                        // 锁住了麦
                        lockImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                        // 去掉爱心
                        heartImage.setVisibility(View.GONE);
                        // 隐藏掩罩
                        maskImage.setVisibility(View.GONE);
                        headWearView.setVisibility(View.GONE);
                        vipHeartImage.setVisibility(View.GONE);
                        showDefaultNumber(position);
                    }
                }

            }
        }

        /**
         * Returns the holder to its unbound state. It also clears the adapter-wide
         * selectedPosition, which changes how every holder's heart is drawn on its next bind.
         */
        public void reset() {
            queueInfo = null;
            position = -2;
            haloView.setBackground(null);
            haloView.clearAnimation();
            headWearView.setImageDrawable(null);
            selectedPosition = -1;
            lockImage.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
            heartImage.setVisibility(View.GONE);
            maskImage.setVisibility(View.GONE);
            vipHeartImage.setVisibility(View.GONE);
        }

        /**
         * Labels an unoccupied seat with its seat number and colour, and clears the hat and VIP
         * entries stored for this position.
         */
        protected void showDefaultNumber(int i) {
            AvRoomDataManager.get().putBlindDateHatData(i,null);
            AvRoomDataManager.get().putBlindDateVipData(i,0L);
            nickText.setTextColor(ContextCompat.getColor(context, R.color.white));
            // Seat numbers follow the same mapping as convertPosition; for example, index 2 shows
            // seat 5. Indices 0, 1, 4 and 5 (seats 1 to 4) use bg_ff6b8e_ff426e_8, and the others
            // use bg_2f95ff_007dff_8. An index outside 0 to 7 leaves the text and background
            // unchanged.
            switch (i) {
                case 0:
                    nickText.setText(context.getString(R.string.not_seated, 1));
                    nickText.setBackgroundResource(R.drawable.bg_ff6b8e_ff426e_8);
                    break;
                case 1:
                    nickText.setText(context.getString(R.string.not_seated, 2));
                    nickText.setBackgroundResource(R.drawable.bg_ff6b8e_ff426e_8);
                    break;
                case 2:
                    nickText.setText(context.getString(R.string.not_seated, 5));
                    nickText.setBackgroundResource(R.drawable.bg_2f95ff_007dff_8);
                    break;
                case 3:
                    nickText.setText(context.getString(R.string.not_seated, 6));
                    nickText.setBackgroundResource(R.drawable.bg_2f95ff_007dff_8);
                    break;
                case 4:
                    nickText.setText(context.getString(R.string.not_seated, 3));
                    nickText.setBackgroundResource(R.drawable.bg_ff6b8e_ff426e_8);
                    break;
                case 5:
                    nickText.setText(context.getString(R.string.not_seated, 4));
                    nickText.setBackgroundResource(R.drawable.bg_ff6b8e_ff426e_8);
                    break;
                case 6:
                    nickText.setText(context.getString(R.string.not_seated, 7));
                    nickText.setBackgroundResource(R.drawable.bg_2f95ff_007dff_8);
                    break;
                case 7:
                    nickText.setText(context.getString(R.string.not_seated, 8));
                    nickText.setBackgroundResource(R.drawable.bg_2f95ff_007dff_8);
                    break;
            }
        }

        /**
         * Starts from the seat number plus nickname on the gender background, with the heart and
         * mask hidden. It then overrides the label according to the room's phase: heart selection,
         * heart open, or neither. In the last case only the text colour changes.
         */
        protected void showMemberInfo(int position, ChatRoomMember member, int gender) {
            List<BlindDateRoomDataInfo> mBlindDateInfos = AvRoomDataManager.get().getBlindDateRoomDataInfos();
            // For example, grid index 4 becomes seat 3, so the label starts with "3 ".
            int realPosition = convertPosition(position);
            String nick = realPosition + " " + StringUtil.removeBlanks(member.getNick());
            // A gender of 1 picks bg_2f95ff_007dff_8; any other value picks bg_ff6b8e_ff426e_8.
            nickText.setBackgroundResource(
                    gender == 1 ? R.drawable.bg_2f95ff_007dff_8 : R.drawable.bg_ff6b8e_ff426e_8);
            nickText.setTextColor(ContextCompat.getColor(context, R.color.white));
            nickText.setText(nick);

            heartImage.setSelected(false);
            heartImage.setVisibility(View.GONE);
            maskImage.setVisibility(View.GONE);
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // Without current room info, the default label stays and no phase is applied.
            if (roomInfo == null) {
                return;
            }
            if (roomInfo.isHeartSelectionStatus()) {
                nickText.setText(context.getString(R.string.selecting, realPosition));
                int micIndex =
                        AvRoomDataManager.get().getMicPosition(String.valueOf(AuthModel.get().getCurrentUid()));
                // The heart and mask appear only on other members' seats, and only when the
                // current user's mic index, looked up by uid as a string, is above -1 and not 8.
                if (member.getUserId() != AuthModel.get().getCurrentUid()
                        && micIndex > -1 && micIndex != 8) {
                    heartImage.setVisibility(View.VISIBLE);
                    maskImage.setVisibility(View.VISIBLE);
                } else {
                    heartImage.setVisibility(View.GONE);
                    maskImage.setVisibility(View.GONE);
                }

                // With no blind-date records, the seat keeps the selecting label and
                // selectedPosition is left unchanged.
                if (CollectionUtils.isEmpty(mBlindDateInfos)) {
                    return;
                }
                // The queue entry at mic position 9 is read once as the VIP entry and used for the
                // whole loop.
                RoomQueueInfo vipQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(9);
                for (int i = 0; i < mBlindDateInfos.size(); i++) {
                    // A null record ends the method here, skipping the heart-selected update at
                    // the end.
                    if (mBlindDateInfos.get(i) == null) {
                        return;
                    }
                    // The record belonging to the mic-9 member only sets selectedPosition: the mic
                    // index of the uid they chose, or -1 if they have not chosen.
                    if (vipQueueInfo != null && vipQueueInfo.mChatRoomMember != null
                            && mBlindDateInfos.get(i).getUid() == vipQueueInfo.mChatRoomMember.getUserId()) {
                        if (mBlindDateInfos.get(i).isHasSelect()) {
                            int vipSortPosition =
                                    AvRoomDataManager.get().getMicPosition(mBlindDateInfos.get(i).getSelectUid());
                            selectedPosition = vipSortPosition;
                        } else {
                            selectedPosition = -1;
                        }
                    } else {
                        // This seat's own record, with a choice made, gets the bg_ffc647_f6d27d_8
                        // background. Only on the current user's own seat is the chosen seat
                        // shown.
                        if (member.getUserId() == mBlindDateInfos.get(i).getUid()
                                && mBlindDateInfos.get(i).isHasSelect()) {
                            nickText.setBackgroundResource(R.drawable.bg_ffc647_f6d27d_8);
                            if (member.getUserId() == AuthModel.get().getCurrentUid()) {
                                selectedPosition =
                                        AvRoomDataManager.get().getMicPosition(mBlindDateInfos.get(i).getSelectUid());
                                // For example, a chosen uid at mic 9 shows select_vip; a chosen
                                // uid at mic 3 shows selected_heart followed by seat 6; a result
                                // of -1 shows selected_heart alone.
                                if (selectedPosition == 9) {
                                    nickText.setText(context.getString(R.string.select_vip, realPosition));
                                } else if (selectedPosition >= 0) {
                                    nickText.setText(context.getString(R.string.selected_heart, realPosition)
                                            + convertPosition(selectedPosition));
                                } else {
                                    nickText.setText(context.getString(R.string.selected_heart, realPosition));
                                }
                            } else {
                                nickText.setText(context.getString(R.string.selected_heart, realPosition));
                            }
                        } else if (member.getUserId() == mBlindDateInfos.get(i).getUid()) {
                            // The record exists but has no choice yet: the gender background and
                            // selecting label are kept, and on the current user's seat
                            // selectedPosition is cleared.
                            nickText.setBackgroundResource(
                                    gender == 1 ? R.drawable.bg_2f95ff_007dff_8 : R.drawable.bg_ff6b8e_ff426e_8);
                            nickText.setText(context.getString(R.string.selecting, realPosition));
                            if (member.getUserId() == AuthModel.get().getCurrentUid()) {
                                selectedPosition = -1;
                            }
                        }
                    }
                }
                // Compares the shared selectedPosition with this grid index. A value written while
                // binding another holder, or at an earlier step of this loop, decides the result.
                heartImage.setSelected((selectedPosition == position));
            } else if (roomInfo.isHeartOpenStatus()) {
                // Open phase: every seat defaults to the grey bg_b4b4b4_a0a0a0_8 label reading its
                // seat number plus the unselected text.
                nickText.setBackgroundResource(R.drawable.bg_b4b4b4_a0a0a0_8);
                nickText.setText(realPosition + context.getString(R.string.unselected));
                if (CollectionUtils.isEmpty(mBlindDateInfos)) {
                    return;
                }
                for (int i = 0; i < mBlindDateInfos.size(); i++) {
                    if (member.getUserId() == mBlindDateInfos.get(i).getUid()
                            && mBlindDateInfos.get(i).isHasSelect()) {
                        nickText.setBackgroundResource(
                                gender == 1 ? R.drawable.bg_2f95ff_007dff_8 : R.drawable.bg_ff6b8e_ff426e_8);

                        // Until markOpenSelect flags the record, only the fact that a choice was
                        // made is shown. Once flagged, a target at mic 4 reads blind_date_choose
                        // with seat 3, one at mic 9 reads select_vip, and 0 is shown when the
                        // target is at a negative mic index.
                        if (!mBlindDateInfos.get(i).isOpenSelect()) {
                            nickText.setText(context.getString(R.string.selected_heart, realPosition));
                        } else {
                            int openSelectPosition = AvRoomDataManager.get().getMicPosition(mBlindDateInfos.get(i).getSelectUid());
                            if (openSelectPosition == 9) {
                                nickText.setText(context.getString(R.string.select_vip, realPosition));
                            } else if (openSelectPosition >= 0) {
                                nickText.setText(context.getString(R.string.blind_date_choose, realPosition,
                                        convertPosition(openSelectPosition)));
                            } else {
                                nickText.setText(context.getString(R.string.blind_date_choose, realPosition, 0));
                            }
                        }
                    }
                }
            } else {
                // Outside both phases the label keeps the seat number and nickname; viscount-level
                // nobles get color_feca4d text and everyone else gets white.
                UserInfo userInfo = ChatRoomExtUtil.getUserInfo(member.getCustomInfo());
                if (userInfo != null && userInfo.getNobleInfo() != null && userInfo.getNobleInfo().isViscountLevel()) {
                    nickText.setTextColor(ContextCompat.getColor(context, R.color.color_feca4d));
                } else {
                    nickText.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores taps before the first bind, after reset, and once detachment has cleared the
            // callback.
            if (queueInfo == null || position == -2 || callback == null) {
                return;
            }
            // The lock icon calls onUpMic and the avatar calls onAvatarClick, each with the grid
            // index.
            if (v.getId() == R.id.lock_image) {
                callback.onUpMic(position);
            } else if (v.getId() == R.id.avatar) {
                callback.onAvatarClick(position);
            } else if (v.getId() == R.id.tv_room_desc || v.getId() == R.id.tv_room_type ||
                    v.getId() == R.id.iv_room_can_edit) {
                callback.onRoomInfoClick();
            }

        }
    }


    public abstract void setupRecyclerView(RecyclerView recyclerView);

    /**
     * Mic position of the heart to show as selected, shared by all holders; -1 means none. It is
     * written in showMemberInfo and cleared by reset and resetSelection.
     */
    private int selectedPosition = -1;

    /**
     * Clears the selection and redraws every seat, so each bind works out the selection again.
     */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Maps a grid index to the seat number shown: 0→1, 1→2, 2→5, 3→6, 4→3, 5→4, 6→7, 7→8. Any
     * other value, such as mic position 9 or -1, passes through unchanged.
     */
    private int convertPosition(int position) {
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 5;
            case 3:
                return 6;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return position;
        }
    }

    /**
     * Receives seat taps; it is null until setCallback is called and again after detachment.
     */
    private IndexListener callback;

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the listener on detach means holders that are still alive can no longer call
        // into the host.
        callback = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setCallback(IndexListener callback) {
        this.callback = callback;
    }

    /**
     * Flags only the first record with this uid as open, then redraws. An unknown uid changes
     * nothing but still triggers a redraw.
     */
    public void markOpenSelect(long uid) {
        List<BlindDateRoomDataInfo> mBlindDateInfos = AvRoomDataManager.get().getBlindDateRoomDataInfos();
        for (int i = 0; i < mBlindDateInfos.size(); i++) {
            if (mBlindDateInfos.get(i).getUid() == uid) {
                mBlindDateInfos.get(i).setOpenSelect(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the record for info's uid: the first match is removed and info is appended, so the
     * record moves to the end of the shared list. For example, [A, B, C] updated with B' becomes
     * [A, C, B']. A null info returns without a redraw.
     */
    public void updateInfo(BlindDateRoomDataInfo info) {
        if (info == null) {
            return;
        }
        List<BlindDateRoomDataInfo> mBlindDateInfos = AvRoomDataManager.get().getBlindDateRoomDataInfos();
        for (int i = 0; i < mBlindDateInfos.size(); i++) {
            if (mBlindDateInfos.get(i).getUid() == info.getUid()) {
                mBlindDateInfos.remove(mBlindDateInfos.get(i));
                break;
            }
        }
        mBlindDateInfos.add(info);
        notifyDataSetChanged();
    }

    /**
     * Clears the whole VIP map first, so position→wearVipUid becomes its only entry, then redraws.
     */
    public void updateVipData(int position, long wearVipUid) {
        AvRoomDataManager.get().getBlindDateVipMap().clear();
        AvRoomDataManager.get().putBlindDateVipData(position, wearVipUid);
        notifyDataSetChanged();
    }

}

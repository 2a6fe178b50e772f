/*
 * Renders a fixed set of eight mic seats in a voice room. At bind time it asks AvRoomDataManager
 * for each seat's RoomQueueInfo and hands it to a view holder that switches between the empty,
 * locked, muted and occupied looks. Subclasses supply the layout manager through setupRecyclerView
 * and must create NormalMicroViewHolder instances, because onBindViewHolder casts every holder to
 * that type. The holders share the adapter's context and its IndexListener callback. Taps on the
 * up, lock or avatar icons reach that callback with the seat index, but only after bind has stored
 * a queue entry and a position. NormalMicroViewHolder also fetches the seated user's profile
 * asynchronously to draw head wear.
 */
package com.dratavan.erban.avroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.listener.IndexListener;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppMemberType;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

public abstract class BaseMicroViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected Context context;
        /**
         * Receives seat clicks; it is dropped on detach, and every onClick returns early while it
         * is null.
         */
        private IndexListener callback;
        private int tagHeight;

        public BaseMicroViewAdapter(Context context) {
            this.context = context;
            // The tag height is resolved once, as a pixel offset, when the adapter is built.
            this.tagHeight = context.getResources().getDimensionPixelOffset(R.dimen.tag_height);
        }

        public abstract void setupRecyclerView(RecyclerView recyclerView);

        @Override
        public int getItemCount() {
            // Always eight seats, indexed 0 to 7; each position is passed straight to
            // AvRoomDataManager as a mic position.
            return 8;
        }

        @Override
        public long getItemId(int position) {
            // The seat count and order are fixed, so each position serves as its own id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // When the seat has no queue info the holder is reset to an empty seat showing its
            // own number.
            RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
            // Every holder is cast to NormalMicroViewHolder below, so a subclass's
            // onCreateViewHolder must return that type or a subclass, or a ClassCastException is
            // thrown here.
            if (info == null) {
                ((NormalMicroViewHolder) holder).reset();
                ((NormalMicroViewHolder) holder).showDefaultNumber(position);
                return;
            }
            ((NormalMicroViewHolder) holder).bind(info, position);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Clearing the listener here makes taps on holders that are still on screen hit the
            // callback == null guard in onClick instead of reaching a listener that is no longer
            // attached.
            callback = null;
            super.onDetachedFromRecyclerView(recyclerView);
        }

        public void setCallback(IndexListener callback) {
            this.callback = callback;
        }

        public void resetDrawables(TextView nick, boolean isVip) {
            // Removes every compound drawable from the nick view and sets a 4-pixel drawable
            // padding.
            nick.setCompoundDrawablePadding(4);
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        /**
         * Shared bind contract for the seat holders: the queue entry plus the seat index it
         * occupies.
         */
        public interface MicroItemBinder {
            void bind(RoomQueueInfo info, int index);
        }

        /**
         * Lighter holder with no nick, number badge or head wear; it shows the same icon states as
         * NormalMicroViewHolder.
         */
        class BasicMicroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MicroItemBinder {

            RoomQueueInfo queueInfo;
            // -2 marks a holder that is not bound to a mic position
            int position = -2;

            ImageView haloView;
            ImageView upImage;
            ImageView lockImage;
            ImageView muteImage;
            ImageView avatarView;

            BasicMicroViewHolder(View itemView) {
                super(itemView);
                haloView = itemView.findViewById(R.id.iv_halo);
                upImage = itemView.findViewById(R.id.up_image);
                lockImage = itemView.findViewById(R.id.lock_image);
                muteImage = itemView.findViewById(R.id.mute_image);
                avatarView = itemView.findViewById(R.id.avatar);
                upImage.setOnClickListener(this);
                lockImage.setOnClickListener(this);
                avatarView.setOnClickListener(this);
            }

            @Override
            public void bind(RoomQueueInfo info, int index) {
                this.queueInfo = info;
                this.position = index;
                RoomMicInfo micInfo = info.mRoomMicInfo;
                ChatRoomMember member = info.mChatRoomMember;
                // The halo background and animation are cleared first, so a recycled holder never
                // keeps the halo from its previous bind.
                haloView.setBackground(null);
                haloView.clearAnimation();
                // With no mic info the seat shows only the up icon, with lock, mute and avatar
                // hidden.
                if (micInfo == null) {
                    upImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(View.GONE);
                    avatarView.setVisibility(View.GONE);
                    return;
                }
                if (member != null) {
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    // A member whose user id is zero or negative is treated as an empty seat and
                    // gets the up icon instead of an avatar.
                    if (member.getUserId() > 0) {
                        upImage.setVisibility(View.GONE);
                        avatarView.setVisibility(View.VISIBLE);
                        ImageLoader.loadAvatarOrCircle(member.getAvatar(), avatarView, true);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                    }
                } else {
                    // With no member on the seat, the lock takes precedence: a locked seat shows
                    // the lock icon in place of the up icon, while mute still follows micInfo.
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    if (micInfo.isMicLock()) {
                        upImage.setVisibility(View.GONE);
                        lockImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                        lockImage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Taps are ignored before the first bind, while position is still -2, and whenever
                // no listener is set.
                if (queueInfo == null || this.position == -2 || callback == null)
                    return;
                // The up and lock icons both report the seat through onUpMic.
                if (v.getId() == R.id.up_image || v.getId() == R.id.lock_image)
                    callback.onUpMic(this.position);
                else if (v.getId() == R.id.lock_image)
                    callback.onLockIconClick(this.position);
                else if (v.getId() == R.id.avatar)
                    callback.onAvatarClick(this.position);
                else if (v.getId() == R.id.tv_room_desc
                        || v.getId() == R.id.tv_room_type
                        || v.getId() == R.id.iv_room_can_edit) {
                    callback.onRoomInfoClick();
                }
            }
        }

        /**
         * Full seat holder that onBindViewHolder relies on; it adds head wear, nick text and a
         * numbered badge to the basic icons. A seat with queue info goes through bind, and one
         * without goes through reset followed by showDefaultNumber.
         */
        public class NormalMicroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MicroItemBinder {

            RoomQueueInfo queueInfo;
            int position = -2;

            protected ImageView haloView;
            protected ImageView upImage;
            protected ImageView lockImage;
            protected ImageView muteImage;
            protected ImageView avatarView;
            protected HeadWearView headWearView;
            protected TextView nickText;
            protected TextView numberText;
            /**
             * Optional view: the constructor does not look it up, and reset touches it only when
             * it is non-null.
             */
            protected ImageView extraImage;

            public NormalMicroViewHolder(View itemView) {
                super(itemView);
                haloView = itemView.findViewById(R.id.iv_halo);
                upImage = itemView.findViewById(R.id.up_image);
                lockImage = itemView.findViewById(R.id.lock_image);
                muteImage = itemView.findViewById(R.id.mute_image);
                avatarView = itemView.findViewById(R.id.avatar);
                headWearView = itemView.findViewById(R.id.iv_head_wear);
                nickText = itemView.findViewById(R.id.nick);
                numberText = itemView.findViewById(R.id.tv_number);
                upImage.setOnClickListener(this);
                lockImage.setOnClickListener(this);
                avatarView.setOnClickListener(this);
            }

            @Override
            public void bind(RoomQueueInfo info, int index) {
                this.queueInfo = info;
                this.position = index;
                RoomMicInfo micInfo = info.mRoomMicInfo;
                ChatRoomMember member = info.mChatRoomMember;
                haloView.setBackground(null);
                haloView.clearAnimation();
                // Head wear and its cached URL tag are cleared before branching, so a seat that
                // loses its user does not keep the previous user's decoration.
                resetHeadWear();
                headWearView.setTag(R.id.mic_item_head_wear, null);
                if (micInfo == null) {
                    upImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(View.GONE);
                    avatarView.setVisibility(View.GONE);
                    // An empty seat still shows its 1-based number.
                    showDefaultNumber(index);
                    return;
                }
                if (member != null) {
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    if (member.getUserId() > 0) {
                        upImage.setVisibility(View.GONE);
                        avatarView.setVisibility(View.VISIBLE);
                        // The nick, gender badge and role icon are drawn synchronously; head wear
                        // arrives later through loadHeadWear.
                        showMemberInfo(index, member.getNick(), info.gender, member);
                        ImageLoader.loadAvatarOrCircle(member.getAvatar(), avatarView, true);
                        resetHeadWear();
                        loadHeadWear(member);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                        showDefaultNumber(index);
                    }
                } else {
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    if (micInfo.isMicLock()) {
                        upImage.setVisibility(View.GONE);
                        lockImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                        lockImage.setVisibility(View.GONE);
                    }
                    // Both the locked and the open unoccupied states fall back to the default
                    // numbered badge.
                    showDefaultNumber(index);
                }
            }

            /**
             * Returns the holder to the unbound state: position -2 makes onClick ignore taps, and
             * only the up icon stays visible. The nick becomes INVISIBLE here and keeps its space,
             * whereas showDefaultNumber hides it with GONE.
             */
            public void reset() {
                queueInfo = null;
                this.position = -2;
                haloView.setBackground(null);
                haloView.clearAnimation();
                headWearView.setImageDrawable(null);
                if (extraImage != null) {
                    extraImage.setImageDrawable(null);
                    extraImage.clearAnimation();
                    extraImage.setVisibility(View.GONE);
                }
                upImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                muteImage.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                nickText.setVisibility(View.INVISIBLE);
            }

            protected void resetHeadWear() {
                // findViewById returns null when a layout lacks the head wear view, so a missing
                // view turns this into a no-op.
                if (headWearView == null) {
                    return;
                }
                headWearView.setImageDrawable(null);
                headWearView.clearAnimation();
                headWearView.setVisibility(View.GONE);
                headWearView.reset();
            }

            /**
             * The seat label is position + 1, so index 0 shows "1"; the nick is hidden and the
             * badge takes the default background and R.color.white_transparent_60.
             */
            protected void showDefaultNumber(int position) {
                nickText.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_50));
                nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                nickText.setVisibility(View.GONE);
                // numberText is null for layouts without tv_number, so only the nick is updated
                // then.
                if (numberText != null) {
                    numberText.setBackgroundResource(R.drawable.shape_bg_number_default);
                    numberText.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_60));
                    numberText.setText(String.valueOf(position + 1));
                }
            }

            protected void showMemberInfo(int position, String nick, int gender, ChatRoomMember member) {
                if (numberText != null) {
                    // Gender 1 picks the male badge; any other value, including 0, picks the
                    // female one.
                    numberText.setBackgroundResource(gender == 1 ? R.drawable.bg_number_male : R.drawable.bg_number_female);
                    numberText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    numberText.setText(String.valueOf(position + 1));
                }
                nickText.setVisibility(View.VISIBLE);
                nickText.setText(StringUtil.removeBlanks(nick));
                nickText.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_50));

                if (member == null) {
                    return;
                }

                // Owner and manager members get a start-side role icon; everyone else has it
                // cleared, which matters because recycled views keep earlier drawables.
                AppMemberType appMemberType = AppChatRoomMember.getAppMemberType(member);
                if (appMemberType == AppMemberType.OWNER) {
                    nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mic_owner, 0, 0, 0);
                } else if (appMemberType == AppMemberType.MANGER) {
                    nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mic_manager, 0, 0, 0);
                } else {
                    nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Extra styling comes from the member's custom info; when getUserInfo returns
                // null, the nick keeps the default color set above.
                UserInfo userInfo = ChatRoomExtUtil.getUserInfo(member.getCustomInfo());
                if (userInfo == null) return;
                // Only noble users at viscount level have their nick recolored, to
                // R.color.color_feca4d.
                if (userInfo.getNobleInfo() != null && userInfo.getNobleInfo().isViscountLevel()) {
                    nickText.setTextColor(ContextCompat.getColor(context, R.color.color_feca4d));
                }
            }

            @SuppressLint("CheckResult")
            protected void loadHeadWear(ChatRoomMember member) {
                // The default head wear URL from the member's extension data is stored as a view
                // tag once the profile fetch has been started.
                String defaultHeadWearUrl = ChatRoomExtUtil.getHeadWear(member);

                UserInfo info = ChatRoomExtUtil.getUserInfo(member);
                if (info != null) {
                    // The fresh profile arrives asynchronously, and by then the holder may have
                    // been rebound to another seat or user.
                    UserModel.get().getUserInfo(info.getUid())
                            .compose(RxHelper.bindContext(context))
                            .subscribe((user, throwable) -> {
                                // The result is applied only if the holder still holds a member
                                // with the same user id, so a late response cannot put one user's
                                // head wear on another user's seat.
                                if (queueInfo != null && queueInfo.mChatRoomMember != null
                                        && queueInfo.mChatRoomMember.getUserId() == member.getUserId()) {
                                    applyHeadWear(user, throwable);
                                }
                            });
                }

                if (!TextUtils.isEmpty(defaultHeadWearUrl)) {
                    headWearView.setTag(R.id.mic_item_head_wear, defaultHeadWearUrl);
                }
            }

            /**
             * In this subscribe callback the user is null when the fetch fails; that case hides
             * the head wear, and otherwise the view is shown and given the user's head wear data.
             */
            private void applyHeadWear(UserInfo info, Throwable throwable) throws Throwable {
                if (info != null) {
                    headWearView.setVisibility(View.VISIBLE);
                    headWearView.bindInfo(info.getUserHeadwear());
                } else {
                    headWearView.setImageDrawable(null);
                    headWearView.setVisibility(View.GONE);
                }
            }


            @Override
            public void onClick(View v) {
                // Same dispatch as BasicMicroViewHolder.onClick: unbound or reset holders, and an
                // adapter without a listener, drop the tap.
                if (queueInfo == null || this.position == -2 || callback == null)
                    return;
                if (v.getId() == R.id.up_image || v.getId() == R.id.lock_image)
                    callback.onUpMic(this.position);
                else if (v.getId() == R.id.lock_image)
                    callback.onLockIconClick(this.position);
                else if (v.getId() == R.id.avatar)
                    callback.onAvatarClick(this.position);
                else if (v.getId() == R.id.tv_room_desc
                        || v.getId() == R.id.tv_room_type
                        || v.getId() == R.id.iv_room_can_edit) {
                    callback.onRoomInfoClick();
                }

            }
        }

    }

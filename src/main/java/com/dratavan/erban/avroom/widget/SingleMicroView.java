/*
 * Displays one voice-room seat and keeps it in step with the shared queue data in
 * AvRoomDataManager: the seat at mic position 9 when the vipSeat attribute is set, otherwise the
 * one at 8. loadRoomQueue is the central refresh. It reads the queue entry, then either fills the
 * seat through bindGiftValue and refreshMicInfo or clears it through resetMicInfo. After register,
 * chat-room events arrive through an Rx subscription and either reload the seat or update the
 * halo, EventBus delivers face animations, and clicks become EventBus events or a pick request.
 * unregister must pair with register to drop the bus registration, the Rx subscription and the
 * gift-value observers, which otherwise stay attached.
 */
package com.dratavan.erban.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.room.widget.BaseRoomDataView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.BlindDateRoomModel;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.event.VipRequestUpMicEvent;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueFormat;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import app.image.ImageLoader;

import event.EmptySeatClickEvent;
import event.EmptyVipSeatClickEvent;
import event.VipSeatManageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import animation.MediaAnimationHelper;

public class SingleMicroView extends BaseRoomDataView {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_gift_value)
    TextView giftValueView;
    @BindView(R.id.room_owner_face)
    ImageView roomOwnerFaceView;
    @BindView(R.id.iv_head_wear)
    ImageView ivHeadWear;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_light_circle)
    ImageView ivLightCircle;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.iv_hat)
    ImageView ivHat;
    @BindView(R.id.img_heart)
    ImageView imgHeart;
    @BindView(R.id.img_mask)
    CircleImageView imgMask;

    /**
     * Read once from layout attributes; selects mic position 9 over 8 and switches the label,
     * headwear and click behaviour.
     */
    private boolean vipSeat;
    /**
     * Layout attribute; the gift value is shown only when this and the live show flag are both
     * true.
     */
    private boolean showGiftValue;
    private Drawable headWearDrawable;
    /**
     * Pixel size from attributes; 0 when absent, which makes applyAvatarSize do nothing.
     */
    private int avatarSize;
    /**
     * Occupant from the last loadRoomQueue; a user id of 0 or less is treated as an empty seat.
     */
    private ChatRoomMember member;
    /**
     * Room event subscription; replaced on each resubscribe and disposed in unregister.
     */
    private Disposable eventDisposable;
    private RoomQueueInfo roomQueueInfo;
    /**
     * Gift data currently observed, kept so its observers can be removed before binding other data
     * or on unregister.
     */
    private GiftValueData giftValueData;

    public SingleMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void updateGiftValueVisibility(Boolean show) {
        // A null value from the LiveData counts as hidden; show = true with showGiftValue = false
        // still hides the value.
        giftValueView.setVisibility(show != null && show && showGiftValue ? VISIBLE : GONE);
    }

    private void updateGiftValue(Long giftValue) {
        // Skips null values and calls made after the views are unbound, leaving the previous text
        // in place.
        if (giftValue != null && giftValueView != null) {
            giftValueView.setText(GiftValueFormat.longToString(giftValue));
        }
    }

    // Replaces the background only when no halo animation is still running on the view.
    private static void setAnimatedBackground(View targetView, AnimationDrawable drawable, Throwable throwable) throws Throwable {
        if (targetView == null) {
            return;
        }
        // Clearing the tag releases the guard set in showHalo, so a new halo can be requested even
        // when this one is not applied.
        targetView.setTag(null);
        boolean canReplace = true;
        if (targetView.getBackground() != null && targetView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable currentBackground = (AnimationDrawable) targetView.getBackground();
            // A running animation may be replaced only once it shows its last frame; a 10-frame
            // halo currently on frame 4 keeps playing and the new drawable is dropped.
            canReplace = currentBackground.getCurrent() == currentBackground.getFrame(currentBackground.getNumberOfFrames() - 1);
        }
        if (canReplace && drawable != null) {
            targetView.setBackground(drawable);
            drawable.start();
        }
    }

    private static void setAnimatedImage(ImageView targetView, AnimationDrawable drawable, Throwable throwable) throws Throwable {
        if (drawable != null && targetView != null) {
            Drawable currentDrawable = targetView.getDrawable();
            if (currentDrawable instanceof AnimationDrawable) {
                AnimationDrawable cur = (AnimationDrawable) currentDrawable;
                // The old face animation is stopped first so two animations do not drive the same
                // view.
                cur.stop();
                targetView.clearAnimation();
            }
            targetView.setImageDrawable(drawable);
            targetView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // One-shot playback stops on the last frame instead of looping.
            drawable.setOneShot(true);
            drawable.start();
        }
    }

    private void onRoomEvent(RoomEvent event) throws Throwable {
        dispatchRoomEvent(event);
    }

    private void onRoomEventError(Throwable throwable) throws Throwable {
        // An error ends the Rx stream, so a fresh subscription is made to keep receiving events.
        subscribeRoomEvents();
    }

    private void dispatchRoomEvent(RoomEvent event) {
        // Event code 0 is ignored; code 13 updates only the halo, and every other code reloads the
        // whole seat from the queue.
        if (event == null || event.getEvent() == 0) {
            return;
        }
        if (event.getEvent() == 13) {
            updateLightCircle(event);
        } else {
            loadRoomQueue();
        }
    }

    @SuppressLint("CheckResult")
    private void updateLightCircle(RoomEvent roomEvent) {

        // Needs a loaded, occupied seat and a non-empty list of mic positions from the event.
        if (roomQueueInfo == null || member == null || member.getUserId() <= 0 || CollectionUtils.isEmpty(roomEvent.getMicPositionList())) {
            return;
        }
        boolean need = false;
        List<Integer> micPositionList = roomEvent.getMicPositionList();

        // The halo is updated only if the event lists this view's own position: 9 for the VIP
        // seat, 8 otherwise.
        for (int i = 0; i < micPositionList.size(); i++) {
            if (vipSeat && micPositionList.get(i) == 9) {
                need = true;
            } else if (!vipSeat && micPositionList.get(i) == 8) {
                need = true;
            }
        }
        if (!need) {
            return;
        }
        if (!vipSeat) {
            // Re-reads position 8 from the shared queue instead of the cached roomQueueInfo, so
            // the halo follows the current occupant.
            RoomQueueInfo mRoomQueueMemberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8);
            if (mRoomQueueMemberInfo == null) {
                return;
            }

            ChatRoomMember chatRoomMember = mRoomQueueMemberInfo.getMChatRoomMember();
            if (chatRoomMember != null && chatRoomMember.getUserId() > 0) {
                UserInfo memberUserInfo = ChatRoomExtUtil.getUserInfo(mRoomQueueMemberInfo.getMChatRoomMember().getCustomInfo());
                // Another user's equipped mic halo is loaded from their custom info; for the
                // current user, the cached login profile is read instead.
                if (memberUserInfo != null && AuthModel.get().getCurrentUid() != memberUserInfo.getUid() && memberUserInfo.hasMicHalo()) {
                    MediaAnimationHelper.loadMicHalo(
                            getContext(), ivLightCircle, memberUserInfo.getDressInfo().getMicHalo());
                    return;
                } else if (memberUserInfo != null && AuthModel.get().getCurrentUid() == memberUserInfo.getUid()) {
                    UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                    if (userInfo != null && userInfo.hasMicHalo()) {
                        MediaAnimationHelper.loadMicHalo(getContext(), ivLightCircle, userInfo.getDressInfo().getMicHalo());
                        return;
                    }
                }
                // Without an equipped halo, falls back to the colour-filled halo drawn by
                // showHalo.
                showHalo(ivLightCircle, chatRoomMember);
                return;
            }
        } else {
            // The VIP seat uses the colour-filled halo for the cached member.
            showHalo(ivLightCircle, member);
        }

    }

    @SuppressLint("CheckResult")
    private void requestPick(boolean select) {
        // Expects member to be non-null, which onViewClicked checks before calling; onPickResult
        // toggles the heart only on success.
        BlindDateRoomModel.getInstance().pick(member.getUserId(), select).compose(RxHelper.bindContext(getContext())).subscribe(this::onPickResult);
    }

    private void bindGiftValue() {
        // Detaches the observers of the previously bound data before switching; roomQueueInfo must
        // be non-null here.
        if (giftValueData != null) {
            giftValueData.removeObserver();
        }
        giftValueData = roomQueueInfo.giftValueData;
        if (giftValueData == null) {
            return;
        }
        // Clears any observers already stored on the new data before attaching this view's own.
        giftValueData.removeObserver();

        // observeForever ignores lifecycles, so these observers stay active until removeObserver
        // runs in resetMicInfo, a rebind or unregister; the data stores them for that purpose.
        Observer<Boolean> showObserver = this::updateGiftValueVisibility;
        giftValueData.getLdShow().observeForever(showObserver);
        giftValueData.setShowObserver(showObserver);

        Observer<Long> valueObserver = this::updateGiftValue;
        giftValueData.getLdValue().observeForever(valueObserver);
        giftValueData.setValueObserver(valueObserver);
    }

    private void refreshMicInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Called only for an occupied seat, so member is non-null; exits early when there is no
        // current room or the views are unbound.
        if (roomInfo == null) {
            return;
        }
        if (imgHeart == null) {
            return;
        }
        String url = member.getAvatar();
        String nick = member.getNick();

        ImageLoader.loadCircleDefault(url, avatar);

        BlindDateRoomDataInfo vipDateRoomDataInfo = AvRoomDataManager.get().getVIPDateRoomDataInfo();

        // The VIP label starts as the nickname and is overwritten by the heart-game state:
        // selection status shows the pick in progress, open status shows the final pick.
        if (vipSeat) {
            tvVipName.setText(nick == null ? "" : nick);
            ivHeadWear.setVisibility(VISIBLE);
            ivHeadWear.setImageDrawable(headWearDrawable);
            if (vipDateRoomDataInfo != null && roomInfo.isHeartSelectionStatus()) {
                tvVipName.setText(getContext().getString(R.string.vip_mvp));
                imgHeart.setSelected(vipDateRoomDataInfo.isImgSelect());
                // When the picked user's mic index is negative, only the plain status text is
                // shown.
                int md = AvRoomDataManager.get().getMicPosition(vipDateRoomDataInfo.getSelectUid());
                if (vipDateRoomDataInfo.isHasSelect() && md >= 0) {
                    // Example: a picked user at mic index 2 gives the selected text followed by 5
                    // through mapMicPosition.
                    tvVipName.setText(getContext().getString(R.string.selected) + mapMicPosition(md));
                } else {
                    tvVipName.setText(getContext().getString(R.string.vip_selecting));
                }

            } else if (vipDateRoomDataInfo != null && roomInfo.isHeartOpenStatus()) {
                if (vipDateRoomDataInfo.isHasSelect()) {
                    int md = AvRoomDataManager.get().getMicPosition(vipDateRoomDataInfo.getSelectUid());
                    tvVipName.setText(md >= 0 ?
                            getContext().getString(R.string.selected) + mapMicPosition(md) :
                            getContext().getString(R.string.selected));
                } else {
                    tvVipName.setText(getContext().getString(R.string.unselected));
                }
            }
            tvVipName.setVisibility(VISIBLE);
            tvName.setVisibility(GONE);
        } else {
            tvName.setText(nick == null ? "" : nick);
            tvName.setVisibility(VISIBLE);
            tvVipName.setVisibility(GONE);
            ivHeadWear.setVisibility(GONE);
        }

        // The viewer's own mic index. The heart and mask appear only in a blind-date room during
        // selection, on the VIP seat, for a viewer at index 0 to 7 who is not the occupant.
        int i = AvRoomDataManager.get().getMicPosition(String.valueOf(AuthModel.get().getCurrentUid()));
        if (roomInfo.getType() == RoomInfo.ROOM_BLIND_DATE && roomInfo.isHeartSelectionStatus() && vipSeat && member.getUserId() != AuthModel.get().getCurrentUid() && i > -1 && i < 8) {
            imgHeart.setVisibility(VISIBLE);
            imgMask.setVisibility(VISIBLE);
        } else {
            // Clearing the selection stops a stale heart state from showing when the heart is next
            // made visible.
            imgHeart.setSelected(false);
            imgHeart.setVisibility(GONE);
            imgMask.setVisibility(GONE);
        }
    }

    /**
     * Shows an empty seat; the VIP seat also clears its entry at key 9 in the shared hat map, so
     * showHat finds nothing.
     */
    private void resetMicInfo() {
        if (giftValueData != null)
            giftValueData.removeObserver();

        if (vipSeat) {
            ivHeadWear.setVisibility(VISIBLE);
            ivHeadWear.setImageDrawable(headWearDrawable);
            tvVipName.setVisibility(VISIBLE);
            tvVipName.setText(getContext().getString(R.string.vip_mvp));
            ImageLoader.setPlaceholder(avatar, R.drawable.icon_blind_date_vip_empty);
            AvRoomDataManager.get().putBlindDateHatData(9, null);
        } else {
            tvVipName.setVisibility(GONE);
            ImageLoader.setPlaceholder(avatar, R.drawable.ic_room_mic_locked);
        }
        imgHeart.setSelected(false);
        imgHeart.setVisibility(GONE);
        tvName.setVisibility(GONE);
        ivHat.setVisibility(GONE);
        imgMask.setVisibility(GONE);

        ivHat.setImageDrawable(null);
    }

    private void applyAvatarSize() {
        // Skipped when no size attribute was set, keeping the layout's own sizes; the casts assume
        // each of these views sits in a ConstraintLayout.
        if (avatar == null || avatarSize <= 0) return;
        ConstraintLayout.LayoutParams avatarParams = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
        avatarParams.width = avatarParams.height = avatarSize;

        ConstraintLayout.LayoutParams maskParams = (ConstraintLayout.LayoutParams) imgMask.getLayoutParams();
        maskParams.width = maskParams.height = avatarSize;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivHeadWear.getLayoutParams();
        // Headwear and halo frames are four thirds of the avatar with integer division: an avatar
        // of 90 px gives 120 px, and 100 px gives 133 px.
        layoutParams.width = avatarSize * 4 / 3;
        layoutParams.height = avatarSize * 4 / 3;

        ConstraintLayout.LayoutParams lightCircleParams = (ConstraintLayout.LayoutParams) ivLightCircle.getLayoutParams();
        lightCircleParams.width = avatarSize * 4 / 3;
        lightCircleParams.height = avatarSize * 4 / 3;

        ConstraintLayout.LayoutParams faceParams = (ConstraintLayout.LayoutParams) roomOwnerFaceView.getLayoutParams();
        faceParams.width = faceParams.height = avatarSize;
    }

    @SuppressLint("CheckResult")
    private void showHalo(View targetView, ChatRoomMember member) {
        // The tag marks a halo request in flight; a second call before setAnimatedBackground
        // clears it is ignored.
        if (targetView.getTag() != null) {
            return;
        }
        targetView.setTag("start");
        // The fill colour is derived from the member's halo resource through NobleUtil.
        String halo = (String) NobleUtil.getResource("halo", member);
        int fillColor = NobleUtil.getColor(halo);
        MediaAnimationHelper.createHaloDrawable(getContext(), targetView.getWidth(), targetView.getHeight(), fillColor, avatarSize).subscribe((s, e) -> {
            setAnimatedBackground(targetView, s, e);
        });
    }

    @SuppressLint("CheckResult")
    private void showFace(FaceReceiveInfo faceReceiveInfo, ImageView face) {
        if (face == null) {
            return;
        }
        MediaAnimationHelper.createFaceAnimation(faceReceiveInfo, getContext(), face.getWidth(), face.getHeight(), true, true, true).subscribe((s, e) -> {
            setAnimatedImage(face, s, e);
        });
    }

    private void subscribeRoomEvents() {
        // Drops events the subscriber cannot keep up with instead of buffering them.
        eventDisposable = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .onBackpressureDrop()
                .subscribe(this::onRoomEvent, this::onRoomEventError);
    }

    // Converts a mic position index into the seat number shown to users.
    private int mapMicPosition(int position) {
        // Indices 0 to 7 are reordered, for example 2 becomes 5 and 4 becomes 3; any other value,
        // such as 9, comes back unchanged.
        switch (position) {
            case 0:
                position = 1;
                break;
            case 1:
                position = 2;
                break;
            case 2:
                position = 5;
                break;
            case 3:
                position = 6;
                break;
            case 4:
                position = 3;
                break;
            case 5:
                position = 4;
                break;
            case 6:
                position = 7;
                break;
            case 7:
                position = 8;
                break;
            default:
                break;
        }
        return position;
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Inflates into this view and binds the fields before anything below touches them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_micro_view, this);
        ButterKnife.bind(view);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.solnobex.android.asmr.R.styleable.SingleMicroView);
        // Attributes are read by index within the SingleMicroView styleable; missing ones default
        // to false, null or 0.
        showGiftValue = typedArray.getBoolean(3, false);
        headWearDrawable = typedArray.getDrawable(4);
        avatarSize = (int) typedArray.getDimension(0, 0.0F);
        vipSeat = typedArray.getBoolean(1, false);
        typedArray.recycle();

        // Sizes are applied before the first loadRoomQueue fills the views.
        applyAvatarSize();
        loadRoomQueue();

        // Initial gift visibility also checks the room-wide flag; later updates come from the
        // bound LiveData.
        giftValueView.setVisibility(showGiftValue && AvRoomDataManager.get().isShowGiftValue() ? VISIBLE : GONE);
    }

    private void loadRoomQueue() {

        // Reads the seat from shared room state; with no entry, the views keep whatever they
        // showed before.
        if (vipSeat) {
            roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(9);
        } else {
            roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8);
        }
        if (roomQueueInfo == null) {
            return;
        }
        member = roomQueueInfo.mChatRoomMember;
        // A missing member or a user id of 0 or less counts as an empty seat.
        if (member != null && member.getUserId() > 0) {
            bindGiftValue();
            refreshMicInfo();
        } else {
            resetMicInfo();
        }
    }

    private void onPickResult(String s, Throwable throwable) throws Throwable {
        // The heart flips only on success, and the new state is mirrored into the shared VIP date
        // info, which refreshMicInfo reads back.
        if (throwable == null && imgHeart != null) {
            imgHeart.setSelected(!imgHeart.isSelected());
            if (AvRoomDataManager.get().getVIPDateRoomDataInfo() != null) {
                AvRoomDataManager.get().getVIPDateRoomDataInfo().setImgSelect(imgHeart.isSelected());
            }
        }
    }

    public void hideHat() {
        // Tolerates being called after the views are unbound.
        if (ivHat == null) {
            return;
        }
        ivHat.setVisibility(GONE);
        ivHat.setImageDrawable(null);
    }

    public void showHat() {
        // Only the VIP seat has a hat. The hat at key 9 is shown only when its recorded uid
        // matches the current occupant; otherwise it is cleared.
        if (ivHat == null || !vipSeat) return;
        BlindDateRoomDataInfo info = AvRoomDataManager.get().getBlindDateHatMap().get(9);
        if (info == null) {
            return;
        }
        if (member != null && member.getUserId() == info.getUid()) {
            ivHat.setVisibility(VISIBLE);
            ImageLoader.setHatIcon(info.getGender(), ivHat, info.getHatLevel());
        } else {
            ivHat.setVisibility(GONE);
            ivHat.setImageDrawable(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFace(ReceiveFaceEvent event) {
        // Ignored for an empty seat.
        if (member == null) {
            return;
        }
        if (member.getUserId() <= 0) {
            return;
        }
        List<FaceReceiveInfo> faceReceiveInfos = event.getFaceReceiveInfos();
        if (CollectionUtils.isEmpty(faceReceiveInfos)) {
            return;
        }

        // Each entry for the occupant starts an animation; a later match replaces an earlier one
        // because setAnimatedImage stops the current animation.
        for (int i = 0; i < faceReceiveInfos.size(); i++) {
            if (Objects.equals(faceReceiveInfos.get(i).getUid(), member.getUserId())) {
                showFace(faceReceiveInfos.get(i), roomOwnerFaceView);
            }
        }
    }


    @OnClick({R.id.avatar, R.id.img_heart, R.id.img_mask})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.avatar) {
            // On an occupied seat, a manager tapping the VIP seat while the heart game is open
            // gets the seat management event; everyone else gets the user dialog.
            boolean manager = AvRoomDataManager.get().isManager();
            if (member != null && member.getUserId() > 0) {
                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (vipSeat && mCurrentRoomInfo != null && mCurrentRoomInfo.isHeartOpenStatus() && manager) {
                    EventBus.getDefault().post(new VipSeatManageEvent().setUid(member.getUserId()));
                } else {
                    EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(member.getUserId())));
                }
            } else {
                // On an empty VIP seat, the user recorded as VIP is asked to go up; other users
                // get the empty VIP seat event.
                if (vipSeat) {
                    if (AvRoomDataManager.get().getVipUid() == AuthModel.get().getCurrentUid()) {
                        EventBus.getDefault().post(new VipRequestUpMicEvent().setVipUid(String.valueOf(AvRoomDataManager.get().getVipUid())));
                    } else {
                        EventBus.getDefault().post(new EmptyVipSeatClickEvent());
                    }
                } else {
                    EventBus.getDefault().post(new EmptySeatClickEvent());
                }
            }
        } else if (viewId == R.id.img_heart || viewId == R.id.img_mask) {
            if (member == null) {
                return;
            }

            // Picking requires that the viewer is not the occupant and sits at mic index 0 to 7;
            // the request asks for the opposite of the current heart state.
            int i = AvRoomDataManager.get().getMicPosition(String.valueOf(AuthModel.get().getCurrentUid()));
            if (member.getUserId() == AuthModel.get().getCurrentUid() || i < 0 || i >= 8) {
                return;
            }
            requestPick(!imgHeart.isSelected());
        }
    }

    @Override
    public void register(Context context) {
        // Registers for face events on the bus and subscribes to room events; each call should be
        // matched by unregister.
        EventBus.getDefault().register(this);
        subscribeRoomEvents();
        // Rebinding restores the gift observers that unregister removed, but only for an occupied
        // seat.
        if (giftValueData != null && member != null && member.getUserId() > 0) {
            bindGiftValue();
        }
    }

    @Override
    public void unregister(Context context) {
        if (isInEditMode()) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // The subscription is disposed and dropped so it no longer delivers events to this view.
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        // Removes the forever observers so the LiveData no longer holds this view.
        if (giftValueData != null) {
            giftValueData.removeObserver();
        }
    }

}

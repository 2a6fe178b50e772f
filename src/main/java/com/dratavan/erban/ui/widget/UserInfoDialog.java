/*
 * Shows a user's profile card as a dialog that is built in onCreate and then filled in
 * asynchronously. onCreate inflates the binding, builds the menu row from the caller's menu items
 * and builds the mic action buttons from the current room state in AvRoomDataManager. It then
 * subscribes to chat room events and starts two server requests: the follow status and the full
 * user info. When the user info arrives, refreshProfileView fills the header, the noble, medal,
 * tag and relation sections, and may fetch the target's own room to add an enter-room entry. Mic,
 * follow and kick actions go through ChatRoomManager, FansLikeModel and GiftValueModel, and most
 * of them dismiss the dialog as soon as the request is sent. The event subscription is released in
 * onDetachedFromWindow.
 */
package com.dratavan.erban.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.DialogUserInfoBinding;
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.adapter.UpMicAdapter;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.decoration.activity.MyDecorationActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.home.adapter.UserOfficialTagAdapter;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.user.RelationshipListActivity;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.home.bean.HomeTagInfo;
import com.dratavan.xchat_android_core.kick.KickModel;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.medal.MedalInfo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.BaseInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import confirm.MicConfirmHelper;

import app.image.ImageLoader;
import app.image.ImageLoader2;
import app.util.DateUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import event.BlindDateUpMicEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import logging.Logger;

/**
 * Acts as the shared click listener for the avatar, close, report and decoration views registered
 * in onCreate; every click routed through onClick ends by dismissing the dialog.
 */
public class UserInfoDialog extends AppCompatDialog implements View.OnClickListener {

    private Context context;
    /**
     * Null until the server response in loadUserInfo arrives. followUser, kickUserFromMic and
     * onInviteMicConfirmed check for null, and the refresh methods that read it run only from
     * onUserInfoLoaded.
     */
    private UserInfo userInfo;
    /**
     * Compared with the login uid to derive isSelf, and passed to buildMicActions as a String
     * because the room manager lookups there take string uids.
     */
    private long targetUid;
    private DialogUserInfoBinding binding;
    /**
     * When false, refreshMicButtons hides the whole mic action area, and the report page receives
     * the source "personal" instead of "room".
     */
    private boolean fromRoom;
    private UserOfficialTagAdapter officialTagAdapter;

    /**
     * May be null or empty; refreshMenuItems then hides the menu row entirely.
     */
    private List<UserCardMenuItem> menuItems;
    /**
     * The menu entry flagged as checked. It is held back from the row until refreshProfileView
     * confirms that the target owns a room, and it stays null on the user's own card.
     */
    private UserCardMenuItem inviteItem;
    /**
     * Taken in onCreate and disposed in onDetachedFromWindow, so room events stop reaching a
     * dialog that has left the window.
     */
    private Disposable eventDisposable;
    private long myUid;
    /**
     * Starts false, is set by the server query in onFollowStateLoaded and is then changed only by
     * the follow and unfollow success handlers; refreshFollowButton renders it.
     */
    private boolean followed;
    /**
     * Computed once in the constructor. It skips the follow lookup and keeps the user's own room
     * out of the menu.
     */
    private boolean isSelf;
    /**
     * The inflated menu view whose icon is the follow drawable; null when no such entry was
     * supplied, in which case refreshFollowButton does nothing.
     */
    private View followView;
    /**
     * Reassigned for every clickable menu entry, so it ends up holding the last one. It receives
     * no click listener until user info has loaded, so taps before that do nothing.
     */
    private View firstActionView;
    /**
     * One-shot request to open the seat grid straight away. It only takes effect if set before
     * buildMicActions runs (onCreate calls it through refreshMicButtons), and only when that
     * method adds an up-mic button.
     */
    private boolean pendingMicOpen;


    /**
     * Card used outside a room with no menu entries, so both the menu row and the mic area end up
     * hidden.
     */
    public UserInfoDialog(Context context, long targetUid) {
        this(context, targetUid, null, false);
    }

    public UserInfoDialog(Context context, long targetUid, List<UserCardMenuItem> menuItems, boolean fromRoom) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
        this.targetUid = targetUid;
        this.menuItems = menuItems;
        this.isSelf = targetUid == AuthModel.get().getCurrentUid();

        //房间内
        this.fromRoom = fromRoom;
    }

    // 供抱下麦确认回调调用
    public static void onKickConfirmed(UserInfoDialog dialog) {
        dialog.kickUserFromMic();
    }

    // 供下麦确认回调调用
    public static void onDownMicConfirmed(UserInfoDialog dialog) {
        dialog.downMicSelf();
    }

    /**
     * flatMap step of clearCharm: it ignores the clear result and fetches all room gift values
     * again, so the toast and broadcast that follow use fresh totals.
     */
    private static SingleSource fetchGiftValues(RoomGiftValue roomGiftValue) throws Throwable {
        return GiftValueModel.get().getAll();

    }

    /**
     * Success needs no UI work because closeMic dismisses the dialog right after subscribing.
     */
    private static void onCloseMicSuccess(String s) throws Throwable {
    }

    /**
     * Each mic error handler only shows the throwable's message as a toast, since the dialog is
     * already gone by the time the request fails.
     */
    private static void onCloseMicError(Throwable throwable) throws Throwable {
        ToastUtils2.show(throwable.getMessage());
    }

    private static void onLockMicSuccess(String s) throws Throwable {

    }

    private static void onLockMicError(Throwable throwable) throws Throwable {
        ToastUtils2.show(throwable.getMessage());
    }

    private static void onOpenMicSuccess(String s) throws Throwable {

    }

    private static void onOpenMicError(Throwable throwable) throws Throwable {
        ToastUtils2.show(throwable.getMessage());
    }

    /**
     * Shows the message and also prints the stack trace, unlike the mic error handlers above.
     */
    private static void onKickError(Throwable throwable) throws Throwable {
        ToastUtils2.show(throwable.getMessage());
        throwable.printStackTrace();
    }

    /**
     * Two-argument subscribe callback that receives either the sent message or the error. Only the
     * failure case does anything, logging the message with the class tag.
     */
    private static void onInviteMsgSent(ChatRoomMessage msg, Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
            Logger.log("UserInfoDialog", "send invite mic msg failed: " + throwable.getMessage());
        }
    }

    /**
     * Bound to the root view, so a tap that reaches the root rather than a child with its own
     * listener closes the card.
     */
    private void dismissDialog(View view) {
        this.dismiss();
    }

    /**
     * Only wired after refreshRelations runs, which happens after userInfo is loaded, so userInfo
     * is non-null here.
     */
    private void openRelationList(View view) {
        RelationshipListActivity.start(context, userInfo.getUid(), userInfo.getNick());
    }

    /**
     * Does not open anything itself; it posts the target's (uid, nick) pair on the default
     * EventBus for its subscribers.
     */
    private void sendMessageToUser() {
        SendMsgBtnClickEvent event = new SendMsgBtnClickEvent(new Pair<>(userInfo.getUid(), userInfo.getNick()));
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public void setPendingMicOpen(boolean pendingMicOpen) {
        this.pendingMicOpen = pendingMicOpen;
    }

    /**
     * Switches between two mutually exclusive layouts. true shows the seat grid and hides the menu
     * row, mic actions and divider; false does the reverse.
     */
    private void setMicListVisible(boolean visible) {
        if (binding.layoutMenu == null) {
            return;
        }

        // The seat grid is looked up with findViewById on the dialog rather than through the
        // binding.
        findViewById(R.id.recycler_view_mic).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.binding.layoutMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.binding.layoutMicActions.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.binding.micActionsDivider.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void refreshMicButtons() {
        // Cleared first so that repeated calls rebuild the row instead of appending duplicate
        // buttons.
        this.binding.layoutMicActions.removeAllViews();

        if (!this.fromRoom) {
            this.hideMicArea();
            return;
        }

        // Besides returning buttons, this call may consume pendingMicOpen and switch the card to
        // the seat grid.
        List<View> btns = this.buildMicActions(String.valueOf(this.targetUid));

        // The clear-charm button needs gift values to be shown and the current user to be a
        // manager, and it is never offered in blind-date mode.
        if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isManager()) {
            if (!AvRoomDataManager.get().isBlindDateMode()) {
                boolean isOnMic = AvRoomDataManager.get().isOnMic(this.targetUid);

                //离开模式下的房主也显示清空魅力值按钮
                boolean isLeaveModeOwner = AvRoomDataManager.get().isLeaveMode()
                        && AvRoomDataManager.get().isRoomOwner(this.targetUid);
                // Example: in leave mode with the owner's card open, isOnMic may be false, yet the
                // owner still gets the button.
                if (isOnMic || isLeaveModeOwner) {
                    TextView clearCharmBtn = this.createClearCharmButton();
                    btns.add(clearCharmBtn);
                }
            }
        }

        // An empty list hides the row and divider; the visible state comes from
        // setMicListVisible(false), which onCreate calls beforehand.
        if (CollectionUtils.isEmpty(btns)) {
            this.hideMicArea();
        } else {
            for (int i = 0; i < btns.size(); i++) {
                View btn = btns.get(i);
                this.binding.layoutMicActions.addView(btn);
            }
        }
    }

    /**
     * Hides the section when there are no relations. Otherwise the title depends on whether the
     * card is the user's own, and "more" appears only above three entries, matching the adapter's
     * three-item cap. Example: five relations show three cells plus the "more" link.
     */
    private void refreshRelations() {
        List<Relationship> relationVos = userInfo.getRelationVos();
        if (CollectionUtils.isEmpty(relationVos)) {
            binding.layoutRelation.setVisibility(View.GONE);
            return;
        }

        binding.layoutRelation.setVisibility(View.VISIBLE);
        binding.tvRelationTitle.setText(AuthModel.get().isSelf(targetUid) ? AppContextHolder.getContext().getString(R.string.md5_37236dcbb8ea9121ae1596c5b53b11b9) : AppContextHolder.getContext().getString(R.string.md5_f594043cb77c00a7879effd1fe4ae071));
        binding.tvRelationMore.setVisibility(relationVos.size() > 3 ? View.VISIBLE : View.GONE);

        // Three columns, so the at most three capped cells fill a single row.
        binding.rvRelation.setLayoutManager(new GridLayoutManager(context, 3));
        binding.rvRelation.setAdapter(new RelationAdapter(relationVos));

        binding.tvRelationMore.setOnClickListener(this::openRelationList);
    }

    /**
     * Adapter for the compact relation row; it shows at most the first three relations and opens
     * the related user's profile on tap.
     */
    static class RelationAdapter extends BaseRecyclerViewAdapter<Relationship> {

        public RelationAdapter(@Nullable List<Relationship> data) {
            super(R.layout.item_user_info_dialog_relation, data);
            // Registered in the constructor, so every instance opens the tapped relation's profile
            // by its relation uid.
            this.setOnItemClickListener(this::openRelationProfile);
        }

        private void openRelationProfile(BaseQuickAdapter adapter, View view, int position) {
            Relationship item = this.getData().get(position);
            UserCenterActivity.Companion.start(this.getContext(), item.getRelationUid());
        }

        @Override
        protected int getDefItemCount() {
            // Caps the displayed count. Example: 5 relations give 3, while 2 relations fall
            // through to the parent and give 2.
            if (this.getData().size() > 3) {
                return 3;
            }

            return super.getDefItemCount();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Relationship item) {
            ImageLoader.loadCircleDefault(item.getRelationAvatar(), helper.getView(R.id.iv_avatar));
            TextView tv = helper.getView(R.id.tv_type);
            // Picks the leading icon by relation type, with types 4 and 5 sharing one. Any other
            // type leaves the compound drawable as the recycled view already had it.
            switch (item.getRelationType()) {
                case 1:
                    tv.setText(AppContextHolder.getContext().getString(R.string.md5_d15cf2d97b2f814c3d590e52e2f4afbb));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_partner_24, 0, 0, 0);
                    break;
                case 2:
                    tv.setText(AppContextHolder.getContext().getString(R.string.md5_66120cb6f7930180b99ac95f364da8b8));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_buddy_24, 0, 0, 0);
                    break;
                case 3:
                    tv.setText(AppContextHolder.getContext().getString(R.string.md5_690c5f3d7e2bbd954befe0f428fea662));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bestie_24, 0, 0, 0);
                    break;
                case 4:
                case 5:
                    tv.setText(AppContextHolder.getContext().getString(R.string.md5_126d317cc899d1bc0665f0666b8ed8ff));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_confidant_24, 0, 0, 0);
                    break;
            }

            // A fixed locale keeps the level text independent of the device locale; for example,
            // level 7 becomes "LV.7".
            helper.setText(R.id.tv_type, String.format(Locale.CANADA, "LV.%d", item.getRelationLevel()));
            helper.setText(R.id.tv_nick, item.getRelationNick());

            int bgResInt = 0;
            // Types 2, 3 and 4/5 each get their own background; type 1 and every unlisted type
            // fall to the default drawable.
            switch (item.getRelationType()) {
                case 2:
                    bgResInt = R.drawable.bg_user_info_dialog_relation_bromance;
                    break;
                case 3:
                    bgResInt = R.drawable.bg_user_info_dialog_relation_bestie;
                    break;
                case 4:
                case 5:
                    bgResInt = R.drawable.bg_user_info_dialog_relation_teacher_student;
                    break;
                default:
                    bgResInt = R.drawable.bg_user_info_dialog_relation_couple;
                    break;
            }
            helper.setBackgroundResource(R.id.tv_type, bgResInt);
        }

    }

    /**
     * Builds the menu row from type-0 entries, each sized to a quarter of the dp_315 width.
     * Clickable entries become firstActionView with no listener yet. The follow entry becomes
     * followView and gets its listener from refreshFollowButton. Checked entries are held back as
     * inviteItem, or dropped on the user's own card. All other entries call onMenuItemClick.
     */
    private void refreshMenuItems() {

        if (CollectionUtils.isEmpty(menuItems)) {
            binding.layoutMenu.setVisibility(View.GONE);
            return;
        }

        // Bails out before touching resources, leaving whatever the row already held.
        if (context == null ||
                context.getResources() == null) {
            return;
        }

        // Example: if dp_315 resolves to 945 px, each item is 945 / 4 = 236.25, truncated to 236
        // px.
        int menuItemWidth = (int) (context.getResources().getDimension(R.dimen.dp_315) / 4);

        binding.layoutMenuItems.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            UserCardMenuItem item = menuItems.get(i);

            // Entries whose type is not 0 are skipped entirely, with no view inflated.
            if (item.type == 0) {

                View v = LayoutInflater.from(getContext()).inflate(item.layoutRes, binding.layoutMenuItems, false);
                v.getLayoutParams().width = menuItemWidth;

                TextView text = v.findViewById(carbon.R.id.text);
                text.setText(item.title);

                ImageView img = v.findViewById(carbon.R.id.image);
                img.setImageResource(item.iconRes);

                if (item.clickable) {
                    firstActionView = v;
                    binding.layoutMenuItems.addView(v);
                } else if (item.iconRes == R.drawable.ic_user_info_dialog_follow) {
                    followView = v;
                    binding.layoutMenuItems.addView(v);
                } else if (item.checked) { // 标记为"房间"图标
                    if (!isSelf) { // 排除自己的房间
                        inviteItem = item;
                    }
                } else {
                    v.setOnClickListener(view -> onMenuItemClick(item, view));
                    binding.layoutMenuItems.addView(v);
                }
            }
        }

        // When every entry was skipped or held back, the empty row is hidden rather than left as
        // blank space.
        if (binding.layoutMenuItems.getChildCount() == 0) {
            binding.layoutMenu.setVisibility(View.GONE);
        }

    }

    private void onMenuItemClick(UserCardMenuItem item, View view) {
        // The entry's own callback runs before the dialog decides whether to dismiss.
        item.clickListener.onClick();
        if (!item.dismissOnClick) {
            dismiss();
        }
    }

    /**
     * Does nothing outside a room; otherwise it goes through the gift-value confirm check before
     * leaving the seat.
     */
    private void onLeaveSeat() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        checkGiftThenDownMic();
    }

    /**
     * Dismisses right after starting the leave flow; any confirm dialog is shown on the activity
     * context, independent of this card.
     */
    private void onLeaveSeatClick(View view) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_room_information_leave_seat, "资料卡片-下麦旁听");

        this.onLeaveSeat();
        this.dismiss();
    }

    private void onUpMicClick(View view) {
        this.openUpMicPanel();
    }

    /**
     * Acts only while the target is still seated. When a confirmation is required, the card closes
     * first and the confirm callback later calls kickUserFromMic through onKickConfirmed.
     */
    private void onTakeOutMicClick(View view) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_dard_takeOut_mic_click, "资料卡片-抱他下麦");

        if (AvRoomDataManager.get().isOnMic(this.targetUid)) {

            if (MicConfirmHelper.getInstance().needKickConfirm()) {
                this.dismiss();
                MicConfirmHelper.getInstance().showConfirmDialog(this.context, null, 3, new KickMicConfirmCallback(this));
                return;
            }

            this.kickUserFromMic();
        }
    }

    /**
     * Closes with a toast if the target has left the chat room. In blind-date mode it posts
     * BlindDateUpMicEvent instead of showing the grid. Otherwise it swaps the card to a
     * four-column seat grid, and choosing a seat calls onInviteMicConfirmed with its position.
     */
    @SuppressLint("CheckResult")
    private void openUpMicPanel() {
        //被移除后，关闭对话框
        if (AvRoomDataManager.get().getChatRoomMember(String.valueOf(targetUid)) == null) {
            ToastUtils2.show(context.getString(R.string.tips_member_not_in_room));
            this.dismiss();
            return;
        }

        if (AvRoomDataManager.get().isBlindDateMode()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new BlindDateUpMicEvent());
            this.dismiss();
            return;
        }

        this.setMicListVisible(true);
        RecyclerView micListRecyclerView = this.findViewById(R.id.recycler_view_mic);
        // UpMicAdapter reports the chosen seat position back through onInviteMicConfirmed.
        UpMicAdapter upMicAdapter = new UpMicAdapter(context, this::onInviteMicConfirmed);
        micListRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        micListRecyclerView.setAdapter(upMicAdapter);
    }

    /**
     * Checks run in a fixed order: the room owner in leave mode (toast and dismiss), defUser 3,
     * couple matching for an unsigned user on positions other than 7, and a present room. The
     * defUser and couple-matching refusals return without dismissing, so the seat grid stays open
     * for another choice.
     */
    private void onInviteMicConfirmed(Integer position) throws Throwable {
        if (AvRoomDataManager.get().isLeaveMode() && this.targetUid == AvRoomDataManager.get().getRoomUid()) {
            ToastUtils2.show(this.context.getString(R.string.tips_close_leave_mode_first));
            this.dismiss();
            return;
        }

        if (this.userInfo != null && this.userInfo.getDefUser() == 3) {
            ToastUtils2.show(this.context.getString(R.string.unable_to_up_mic_by_level));
            return;
        }

        if (AvRoomDataManager.get().isCoupleMatching()) {
            if (this.userInfo != null
                    && !this.userInfo.isSignedAnchor()
                    && position != 7) {
                ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_db25abff697899b8c27777d7dc6ee19b));
                return;
            }
        }

        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        // Sends the invite as a chat room message; the outcome is only logged by onInviteMsgSent,
        // since the dialog closes immediately.
        ChatRoomManager.getInstance()
                .sendInviteMicRequestMsg(new BaseInfo(this.targetUid), position)
                .subscribe(UserInfoDialog::onInviteMsgSent);
        this.dismiss();
    }

    /**
     * Shows the honor count, or the without_content text when the count is zero or negative. The
     * medal image falls back to the default drawable when no worn medal or no icon is set.
     */
    private void refreshMedalView() {
        MedalInfo currVo = this.userInfo.getHonorWearVo();

        if (userInfo.getHonorCount() > 0) {
            binding.tvMedalCount.setText(String.valueOf(userInfo.getHonorCount()));
        } else {
            this.binding.tvMedalCount.setText(context.getString(R.string.without_content));
        }

        if (currVo == null || TextUtils.isEmpty(currVo.getHonorIcon())) {
            ImageLoader.setPlaceholder(binding.ivMedal, R.drawable.icon_medal_card_default);
        } else {
            ImageLoader.loadDefault(currVo.currentHonorIcon(), binding.ivMedal);
        }
    }

    /**
     * Binds the headwear's static, mp4 and svga URLs to the avatar view when headwear exists. The
     * noble icon falls back from the noble icon to the invalid icon to the default image.
     */
    private void refreshNobleView() {
        NobleInfo nobleInfo = this.userInfo.getNobleInfo();

        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        if (headWearInfo != null) {
            String effect = headWearInfo.getEffect();
            String effectUrl = headWearInfo.getEffect();
            if (TextUtils.isEmpty(effectUrl)) {
                effectUrl = headWearInfo.getPic();
            }
            binding.avatarView.bindUrls(headWearInfo.getPic(), headWearInfo.getMp4Url(), headWearInfo.getSvgaUrl());
        }

        if (nobleInfo == null || TextUtils.isEmpty(nobleInfo.getNobleName())) {
            this.binding.tvNobleName.setText(context.getString(R.string.without_content));
        } else {
            this.binding.tvNobleName.setText(nobleInfo.getNobleName());
        }

        if (nobleInfo == null || TextUtils.isEmpty(nobleInfo.getNobleIcon())) {
            if (nobleInfo == null || TextUtils.isEmpty(nobleInfo.getInvalidIcon())) {
                ImageLoader.setPlaceholder(this.binding.ivNoble, R.drawable.img_noble_default);
            } else {
                ImageLoader.loadDefault(nobleInfo.getInvalidIcon(), this.binding.ivNoble);
            }
        } else {
            ImageLoader.loadDefault(nobleInfo.getNobleIcon(), binding.ivNoble);
        }

        // Runs after refreshProfileView has set the nick to white, so earl-level users end up with
        // this colour instead.
        if (nobleInfo != null && nobleInfo.isEarlLevel()) {
            this.binding.tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_ffef57));
        }

        // The level checks run in a fixed order and each later match overwrites res; knight is the
        // starting value when none of the checks match.
        if (userInfo.hasNoble()) {
            int res = R.drawable.bg_user_dialog_noble_knight;
            if (nobleInfo.isViscountLevel()) {
                res = R.drawable.bg_user_dialog_noble_viscount;
            }
            if (nobleInfo.isEarlLevel()) {
                res = R.drawable.bg_user_dialog_noble_earl;
            }
            if (nobleInfo.isMarquisLevel()) {
                res = R.drawable.bg_user_dialog_noble_marquis;
            }
            if (nobleInfo.isDukeLevel()) {
                res = R.drawable.bg_user_dialog_noble_duke;
            }
            if (nobleInfo.isKingLevel()) {
                res = R.drawable.bg_user_dialog_noble_king;
            }
            binding.ivNobleBg.setVisibility(View.VISIBLE);
            binding.ivNobleBg.setImageResource(res);
        } else {
            binding.ivNobleBg.setVisibility(View.GONE);
        }

    }

    /**
     * Text button whose tap opens the seat grid for inviting the target onto a seat.
     */
    private TextView createTalkButton() {
        TextView btn = this.createActionText(AppContextHolder.getContext().getString(R.string.md5_186ef365f2dee68e23f58c93042d2ccd));
        btn.setOnClickListener(this::onUpMicClick);
        return btn;
    }

    /**
     * Icon button that starts the kick flow in onTakeOutMicClick.
     */
    private View createKickMicButton() {
        View btn = this.createMicActionLayout(R.drawable.ic_user_info_dialog_kick_mic);
        btn.setOnClickListener(this::onTakeOutMicClick);
        return btn;
    }

    /**
     * Its click runs onLeaveSeatClick, which takes the logged-in user off their own seat.
     */
    private TextView createSetAdminButton() {
        TextView btn = this.createActionText(AppContextHolder.getContext().getString(R.string.md5_0d7b83ab98c4efd9280fbaba737445a2));
        btn.setOnClickListener(this::onLeaveSeatClick);
        return btn;
    }

    /**
     * Text button whose tap starts clearCharm for the target.
     */
    private TextView createClearCharmButton() {
        TextView btn = this.createActionText(AppContextHolder.getContext().getString(R.string.md5_c786388f275c11759161a559128a2a5e));
        btn.setOnClickListener(this::clearCharm);
        return btn;
    }

    @SuppressLint("CheckResult")
    private View createOpenMicButton(int position) {
        View btn = this.createMicActionLayout(R.drawable.ic_user_info_dialog_open_mic);
        btn.setOnClickListener(v -> this.openMic(position, v));
        return btn;
    }

    @SuppressLint("CheckResult")
    private View createCloseMicButton(int position) {
        View btn = this.createMicActionLayout(R.drawable.ic_user_info_dialog_close_mic);
        btn.setOnClickListener(v -> this.closeMic(position, v));
        return btn;
    }

    @SuppressLint("CheckResult")
    private View createLockMicButton(int position) {
        View btn = this.createMicActionLayout(R.drawable.ic_user_info_dialog_lock_mic);
        btn.setOnClickListener(v -> this.lockMic(position, v));
        return btn;
    }

    /**
     * Same capture rule; the tap runs unlockMic on that seat.
     */
    private View createUnlockMicButton(int position) {
        View btn = this.createMicActionLayout(R.drawable.ic_user_info_dialog_unlock_mic);
        btn.setOnClickListener(v -> this.unlockMic(position, v));
        return btn;
    }

    /**
     * Each icon button gets weight 1 inside the row, so any mix of buttons splits the width
     * equally around a centred 38dp icon. The weight is set on the same params object after
     * setLayoutParams, which still applies at layout time.
     */
    private View createMicActionLayout(int iconResId) {
        FrameLayout container = new FrameLayout(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        layoutParams.weight = 1.0f;

        ImageView icon = new ImageView(this.getContext());
        int size = this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(size, size);
        iconLayoutParams.gravity = Gravity.CENTER;
        icon.setLayoutParams(iconLayoutParams);
        icon.setImageResource(iconResId);
        container.addView(icon);

        return container;
    }

    /**
     * Text buttons use the same weight-1 rule, so they line up evenly with the icon buttons in one
     * row.
     */
    private TextView createActionText(String text) {
        TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        textView.setTextSize(14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A confirmation is shown only when gift values are visible and MicConfirmHelper requires it
     * for mode 2; the callback later runs downMicSelf through onDownMicConfirmed.
     */
    private void checkGiftThenDownMic() {
        if (AvRoomDataManager.get().isShowGiftValue() && MicConfirmHelper.getInstance().needConfirm(2)) {
            MicConfirmHelper.getInstance().showConfirmDialog(context, null, 2, new DownMicConfirmCallback(this));
        } else {
            downMicSelf();
        }
    }

    /**
     * Looks up the logged-in user's seat and asks to leave it; the result is not observed.
     */
    private void downMicSelf() {
        long uid = AuthModel.get().getCurrentUid();
        int position = AvRoomDataManager.get().getMicPosition(uid);
        ChatRoomManager.getInstance().downMicroPhoneBySdk(position).subscribe();
    }

    private void hideMicArea() {
        binding.layoutMicActions.setVisibility(View.GONE);
        binding.micActionsDivider.setVisibility(View.GONE);
    }

    /**
     * Skipped on the user's own card. The request is composed with RxHelper.bindContext on the
     * dialog's context.
     */
    @SuppressLint("CheckResult")
    private void loadFollowState() {
        if (isSelf) {
            return;
        }
        FansLikeModel.getInstance()
                .queryLikeStatus(this.myUid, this.targetUid)
                .compose(RxHelper.bindContext(this.context))
                .subscribe(this::onFollowStateLoaded);
    }

    private void onFollowClick(View view) {
        followUser();
    }

    /**
     * Once followed, the view is disabled, so this card offers no unfollow tap. The listener is
     * set again on each call, replacing the previous one.
     */
    private void refreshFollowButton() {
        if (this.followView == null) {
            return;
        }

        ImageView icon = this.followView.findViewById(carbon.R.id.image);
        icon.setImageResource(this.followed ? R.drawable.ic_user_info_dialog_following : R.drawable.ic_user_info_dialog_follow);

        TextView text = this.followView.findViewById(carbon.R.id.text);
        text.setText(this.followed ? R.string.following_user_dialog : R.string.follow);

        this.followView.setEnabled(!this.followed);
        this.followView.setOnClickListener(this::onFollowClick);
    }

    /**
     * Requires a room and loaded user info. In home-party rooms a king-level noble can only be
     * removed by a super admin. Otherwise it sends the kick with the nick and room id, and success
     * hands the message to KickModel and closes the card.
     */
    @SuppressLint("CheckResult")
    private void kickUserFromMic() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        if (roomInfo == null) {
            return;
        }

        if (this.userInfo == null) {
            return;
        }
        NobleInfo vo = this.userInfo.getNobleInfo();
        if (roomInfo.getType() == RoomInfo.ROOM_TYPE_HOME_PARTY && vo != null && vo.isKingLevel() && !SuperAdminUtil.isSuperAdmin()) {
            ToastUtils2.show(this.context.getString(R.string.kick_down_mic_to_king_tips));
            return;
        }
        ChatRoomManager.getInstance()
                .kickMicroPhoneBySdk(this.targetUid, this.userInfo.getNick(), roomInfo.getRoomId())
                .subscribe(msg -> this.onKickMsgSent(msg), e -> onKickError(e));
    }

    /**
     * Always asks the server for fresh data; failures are only printed, leaving the card in its
     * layout defaults.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        UserModel.get()
                .getUserInfoFromServer(this.targetUid)
                .compose(RxHelper.bindContext(this.context))
                .subscribe(u -> onUserInfoLoaded(u), Throwable::printStackTrace);
    }

    /**
     * Closes the card at once and posts the send-message event 200 ms later from the tapped view.
     */
    private void onSendMessageClick(View view) {
        view.postDelayed(this::sendMessageToUser, 200);
        this.dismiss();
    }

    /**
     * Reached both from a follow room event and from followUser's own success. It updates the
     * button, shows a toast and refreshes the cached user info without using the result.
     */
    @SuppressLint("CheckResult")
    private void onFollowSuccess(boolean success) {
        if (success) {
            this.followed = true;
            this.refreshFollowButton();
            ToastUtils2.show(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.fan_success));
            UserModel.get()
                    .getUserInfo(this.targetUid)
                    .compose(RxHelper.bindContext(this.context))
                    .subscribe();
        }
    }

    /**
     * Only the CHAT_ROOM_INVALID reason closes the card; other kick reasons and null events are
     * ignored.
     */
    private void onKickedFromRoom(ChatRoomKickOutEvent event) {
        if (event == null) {
            return;
        }

        if (event.getReason() == ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            this.dismiss();
        }
    }

    /**
     * Routes by event code: 14 to follow success, 15 to unfollow success and 2 to kick handling.
     * Code 0 and all other codes are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == 0) {
            return;
        }

        if (14 == event.getEvent()) {
            this.onFollowSuccess(event.isSuccess());
        } else if (15 == event.getEvent()) {
            this.onUnfollowSuccess(event.isSuccess());
        } else if (2 == event.getEvent()) {
            this.onKickedFromRoom(event.getReason());
        }
    }

    /**
     * Mirrors onFollowSuccess but shows no toast.
     */
    private void onUnfollowSuccess(boolean success) {
        if (success) {
            this.followed = false;
            this.refreshFollowButton();
            UserModel.get()
                    .getUserInfo(this.targetUid)
                    .compose(RxHelper.bindContext(this.context))
                    .subscribe();
        }
    }

    /**
     * Needs loaded user info. The click statistic is recorded even when the user is already
     * followed, and the request is sent only while followed is false.
     */
    private void followUser() {
        if (this.userInfo == null) {
            return;
        }

        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_card_follow_click, "资料卡片-关注TA");
        if (this.followed) {
            return;
        }
        FansLikeModel.getInstance()
                .likeUser(this.userInfo.getUid(), !this.followed)
                .compose(RxHelper.bindContext(this.context))
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        if (!followed) {
                            onFollowSuccess(true);
                        } else {
                            onUnfollowSuccess(true);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        ToastUtils2.show(msg);
                    }
                });

    }

    /**
     * Order matters here. The binding must exist before any refresh. setMicListVisible(false) runs
     * before refreshMicButtons so that a pendingMicOpen switch to the grid is not undone. The menu
     * is built before the loads start, so followView, firstActionView and inviteItem exist when
     * the results arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogUserInfoBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());
        this.setCanceledOnTouchOutside(true);

        // Edits the window's own attributes object before the dialog window is added, so the card
        // spans the full width and wraps its content height.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        binding.avatarView.setOnClickListener(this);
        binding.getRoot().setOnClickListener(this::dismissDialog);
        binding.ivClose.setOnClickListener(this);
        binding.rvOfficialTag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        officialTagAdapter = new UserOfficialTagAdapter();
        binding.rvOfficialTag.setAdapter(officialTagAdapter);
        binding.tvReport.setOnClickListener(this);
        binding.tvDecoration.setOnClickListener(this);
        // Report is offered only for other users, and decoration only on the user's own card.
        binding.tvReport.setVisibility(AuthModel.get().isSelf(this.targetUid) ? View.GONE : View.VISIBLE);
        binding.tvDecoration.setVisibility(AuthModel.get().isSelf(this.targetUid) ? View.VISIBLE : View.GONE);
        setMicListVisible(false);

        // Must be set before loadFollowState, which sends it with targetUid.
        myUid = AuthModel.get().getCurrentUid();

        this.refreshMenuItems();
        this.refreshMicButtons();

        this.eventDisposable = ChatRoomEventNotice.getInstance().getChatRoomEventObservable().subscribe(this::onRoomEvent);
        this.loadFollowState();
        this.loadUserInfo();
    }

    /**
     * Lets KickModel handle the sent kick message, then closes the card.
     */
    private void onKickMsgSent(ChatRoomMessage msg) throws Throwable {
        KickModel.get().onSendRoomMessageSuccess(msg);
        this.dismiss();
    }

    /**
     * Clears the target's single-mic value, waits 500 ms, then refetches all room gift values. On
     * success it shows a toast, updates GiftValueMrg, broadcasts the new values and records a
     * statistic. The card is dismissed right after subscribing, and the subscription is bound to
     * the context rather than to the dialog.
     */
    @SuppressLint("CheckResult")
    private void clearCharm(View v) {
        GiftValueModel.get()
                .clearSingleMicValue(this.targetUid)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(UserInfoDialog::fetchGiftValues)
                .compose(RxHelper.bindContext(context))
                .subscribe(new DontWarnObserver<RoomGiftValue>() {
                    @Override
                    public void accept(RoomGiftValue value, String error) {
                        super.accept(value, error);

                        // A null value with no error returns early; a failure still shows its
                        // toast below.
                        if (value == null && error == null) {
                            return;
                        }

                        if (error != null) {
                            ToastUtils2.show(error);
                        } else {
                            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_51f4cf2aa85fef487c71a24b6f8e68c8));
                            GiftValueMrg.get().updateRoomGiftValue(value, true);
                            GiftValueMrg.get().sendRoomGiftValueMsg(value);
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_INFORMATION_CLEAR_CHARM, AppContextHolder.getContext().getString(R.string.md5_5fe62ceb07434104b837e548f2927d64));
                        }
                    }
                });
        this.dismiss();
    }

    /**
     * Records the statistic before the room check, so it is logged even when no room is active.
     * The request passes the room's uid together with the seat position.
     */
    @SuppressLint("CheckResult")
    private void closeMic(int position, View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_dard_close_mic_click, "资料卡片-闭麦");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ChatRoomManager.getModel()
                .closeMicroPhone(position, roomInfo.getUid())
                .subscribe(s -> onCloseMicSuccess(s), e -> onCloseMicError(e));
        dismiss();
    }

    /**
     * Refused with a toast while mic queueing is active; otherwise it sends the lock with the room
     * uid as a string and the auth ticket.
     */
    @SuppressLint("CheckResult")
    private void lockMic(int position, View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_dard_lock_mic_click, "资料卡片-锁麦");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        if (AvRoomDataManager.get().isQueuingMicro()) {
            ToastUtils2.showText(AppContextHolder.getContext().getString(R.string.md5_ba9f3d1c896c9a236389f4842d1be275));
            return;
        }

        ChatRoomManager.getModel().lockMicroPhone(position, String.valueOf(roomInfo.getUid()), AuthModel.get().getTicket())
                .subscribe(s -> onLockMicSuccess(s), e -> onLockMicError(e));
        this.dismiss();
    }

    /**
     * Sends the open request for the captured seat and closes the card without waiting for the
     * result.
     */
    @SuppressLint("CheckResult")
    private void openMic(int position, View v) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        ChatRoomManager.getModel()
                .openMicroPhone(position, roomInfo.getUid())
                .subscribe(s -> onOpenMicSuccess(s), e -> onOpenMicError(e));

        this.dismiss();
    }

    /**
     * Applies the same queueing refusal as lockMic and sends the unlock with the room uid and
     * ticket, ignoring the result.
     */
    private void unlockMic(int position, View v) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().isQueuingMicro()) {
            ToastUtils2.showText(AppContextHolder.getContext().getString(R.string.md5_d5f1be29e59a55fe5088c2f9041f11e8));
            return;
        }
        ChatRoomManager.getModel().unLockMicroPhone(position, "" + roomInfo.getUid(), AuthModel.get().getTicket()).subscribe();
        this.dismiss();
    }

    /**
     * Stores the server's follow status and redraws the follow entry.
     */
    private void onFollowStateLoaded(Boolean state) throws Throwable {
        this.followed = state.booleanValue();
        this.refreshFollowButton();
    }

    /**
     * The only place userInfo is assigned; the profile refresh follows immediately.
     */
    private void onUserInfoLoaded(UserInfo userInfo) throws Throwable {
        this.userInfo = userInfo;
        this.refreshProfileView();
    }

    /**
     * The checks are independent ifs, so one view can trigger several actions, and every path ends
     * with dismiss.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.tvReport) {
            String source = this.fromRoom ? "room" : "personal";
            PageNavigator.openUserReport(this.context, this.targetUid, source);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_dard_report_click, "资料卡片-举报");
        }

        if (view == binding.tvDecoration) {
            MyDecorationActivity.start(context);
        }

        if (view == binding.avatarView
                || view == binding.tvHomePage) {
            UserCenterActivity.Companion.start(this.context, targetUid);
        }
        this.dismiss();
    }

    /**
     * Fills the header from userInfo. The nick is reset to white before refreshNobleView may
     * recolour it, gender 1 and 2 select male and female styling with anything else shown as
     * unknown, and level images hide when their URLs are empty.
     */
    private void refreshProfileView() {
        binding.ivOfficial.setVisibility(userInfo.isOfficial() ? View.VISIBLE : View.GONE);
        binding.ivPrettyNo.setVisibility(userInfo.getHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
        ImageLoader.loadCircleDefault(userInfo.getAvatar(), binding.ivAvatar);
        binding.tvNick.setText(NickFormatter.format(userInfo.getNick() != null ? userInfo.getNick() : ""));
        binding.tvNick.setTextColor(ContextCompat.getColor(context, R.color.white));
        binding.tvUserId.setText(context.getString(R.string.me_user_id, userInfo.getErbanNo()));

        if (1 == userInfo.getGender()) {
            binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_male);
            binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_user_male), null, null, null);
        } else if (2 == userInfo.getGender()) {
            binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_famale);
            binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_user_female), null, null, null);
        } else {
            binding.tvGenderAge.setBackgroundResource(R.drawable.bg_gender_unknow);
            binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_gender_unknow_age), null, null, null);
        }
        // Age is derived from the birth timestamp through DateUtils.getAge.
        binding.tvGenderAge.setText(String.valueOf(DateUtils.getAge(new Date(userInfo.getBirth()))));

        binding.ivFlag.setVisibility(TextUtils.isEmpty(userInfo.getNationalFlag()) ? View.GONE : View.VISIBLE);
        ImageLoader2.loadNationalFlag(binding.ivFlag, userInfo.getNationalFlag());
        binding.ivBadge.setVisibility(View.GONE);


        UserLevelVo userLevel = userInfo.getUserLevelVo();
        // Hidden when there is no level info; the branch below then re-evaluates visibility from
        // the exper picture URL.
        binding.ivExperLevel.setVisibility(userLevel == null ? View.GONE : View.VISIBLE);
        //set default status
        binding.ivCharmLevel.setVisibility(View.GONE);
        if (userLevel != null) {
            binding.ivExperLevel.setVisibility(TextUtils.isEmpty(userLevel.getExperPic()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(userLevel.getExperPic())) {
                ImageLoader.loadDefault(userLevel.getExperPic(), binding.ivExperLevel);
            }
            if (!TextUtils.isEmpty(userLevel.getCharmPic())) {
                binding.ivCharmLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadDefault(userLevel.getCharmPic(), binding.ivCharmLevel);
            }
        }

        if (userInfo.getUserInfoSkillVo() != null) {
            binding.ivLiveTag.setVisibility(userInfo.getUserInfoSkillVo().isLiveTag() ? View.VISIBLE : View.GONE);

            // The skill tag is only ever made visible here; an empty tag leaves it in its layout
            // state.
            if (!TextUtils.isEmpty(userInfo.getUserInfoSkillVo().getSkillTag())) {
                ImageLoader.loadDefault(userInfo.getUserInfoSkillVo().getSkillTag(), binding.ivSkillTag);
                binding.ivSkillTag.setVisibility(View.VISIBLE);
            }
        }


        refreshNobleView();
        refreshMedalView();

        List<HomeTagInfo> officialTags = userInfo.getOfficialTags();
        // The row is hidden when the tag list is null or empty.
        officialTagAdapter.setList(officialTags);
        binding.rvOfficialTag.setVisibility(CollectionUtils.isEmpty(officialTags) ? View.GONE : View.VISIBLE);

        //请求Uid对应用户房间
        if (inviteItem != null) {
            // Asks for the room owned by the target; the entry is added only when that request
            // succeeds.
            AvRoomModel.get().getUserRoom(this.userInfo.getUid())
                    .compose(RxHelper.bindContext(context))
                    .subscribe(new SingleObserver<RoomResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(RoomResult result) {
                            // A failed result shows the server message. Missing data or a uid of 0
                            // means the target has no room, and nothing is added.
                            if (result.isSuccess()) {
                                if (result.getData() == null || result.getData().getUid() == 0) {
                                    return;
                                }

                                // This width comes from dp_room_user_dialog_width divided by four,
                                // not from the dp_315 value used in refreshMenuItems.
                                int menuItemWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_room_user_dialog_width) / 4;

                                {
                                    View v = LayoutInflater.from(getContext()).inflate(inviteItem.layoutRes, binding.layoutMenuItems, false);
                                    v.getLayoutParams().width = menuItemWidth;
                                    TextView tx = v.findViewById(carbon.R.id.text);
                                    tx.setText(inviteItem.title);
                                    ImageView img = v.findViewById(carbon.R.id.image);
                                    img.setImageResource(inviteItem.iconRes);
                                    v.setOnClickListener(x -> {
                                        enterRoom(result, x);
                                    });
                                    binding.layoutMenuItems.addView(v);
                                }
                            } else {
                                ToastUtils2.showText(result.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any request error shows a generic toast, and the room entry stays
                            // absent.
                            ToastUtils2.showText(AppContextHolder.getContext().getString(R.string.md5_e77b84e40e6932598e616f4729a0d145));
                        }

                        // Opens the room by the owner uid returned in the result.
                        private void enterRoom(RoomResult result, View v) {
                            AVRoomActivity.openRoom(context, result.getData().getUid());
                        }
                    });
        }

        if (firstActionView != null) {
            // The clickable entry is wired only now, so sending a message always has a loaded nick
            // and uid.
            firstActionView.setOnClickListener(this::onSendMessageClick);
        }

        // Runs last, after the other sections have been filled.
        refreshRelations();


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disposed once and nulled, so a second detach does nothing.
        if (this.eventDisposable != null) {
            this.eventDisposable.dispose();
            this.eventDisposable = null;
        }
    }

    /**
     * 构建对该用户可用的麦位操作按钮
     *
     * @param uid 用户id
     */
    public List<View> buildMicActions(String uid) {
        // Returns an empty list when there is no current room. The buttons depend on the logged-in
        // user's role (owner, admin, super admin, anyone else), and their order in the list is
        // their order in the row.
        List<View> btns = new ArrayList<>();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return btns;
        }
        //获取麦上信息
        int micPosition = AvRoomDataManager.get().getMicPosition(uid);
        // For a user who is off the seats this lookup can yield null, leaving currentMicInfo null,
        // which suppresses the mute and lock buttons below.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        RoomMicInfo currentMicInfo = null;
        if (roomQueueInfo != null) {
            currentMicInfo = roomQueueInfo.mRoomMicInfo;
        }

        // Compared as strings because the uid parameter arrives as a String.
        boolean isMyself = Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), uid); // 选中的是自己
        boolean isSelectedRoomAdmin = AvRoomDataManager.get().isRoomAdmin(uid);
        boolean isSelectedRoomOwner = AvRoomDataManager.get().isRoomOwner(uid);
        boolean isSelectedAdminOrOwner = isSelectedRoomOwner || isSelectedRoomAdmin;
        boolean isSelectedOnMic = AvRoomDataManager.get().isOnMic(uid);
        // True in blind-date mode while heart selection or heart reveal is in progress; it blocks
        // the up-mic button.
        boolean isBlindDateMatch = AvRoomDataManager.get().isBlindDateMode() && (roomInfo.isHeartSelectionStatus() || roomInfo.isHeartOpenStatus());

        // Any manager gets a mute toggle for a seated target: open when muted, close otherwise,
        // except that an admin gets no close button for an admin or owner.
        if (isSelectedOnMic && currentMicInfo != null && AvRoomDataManager.get().isManager()) {
            if (currentMicInfo.isMicMute()) {
                btns.add(createOpenMicButton(micPosition)); // 开麦
            } else {
                // 管理员不能关闭房主或管理员的麦
                if (!(AvRoomDataManager.get().isRoomAdmin() && isSelectedAdminOrOwner)) {
                    btns.add(createCloseMicButton(micPosition));// 关麦
                }
            }
        }

        // Owner branch: lock or unlock for seated targets outside blind-date mode, leave-seat on
        // the owner's own card in 8- or 12-seat rooms, and kick or invite for other users.
        if (AvRoomDataManager.get().isRoomOwner()) {
            if (isSelectedOnMic && !AvRoomDataManager.get().isBlindDateMode() && currentMicInfo != null) {
                if (currentMicInfo.isMicLock()) { //解锁
                    btns.add(createUnlockMicButton(micPosition));
                } else { // 锁麦
                    btns.add(createLockMicButton(micPosition));
                }
            }

            if (isMyself && isSelectedOnMic && (AvRoomDataManager.get().is8MicRoom() || AvRoomDataManager.get().is12MicRoom())) {
                btns.add(createSetAdminButton());
            }

            if (!isMyself) {
                if (isSelectedOnMic) {
                    btns.add(createKickMicButton()); // 下麦
                } else {
                    // The owner cannot invite another room owner, anyone in anchor mode or during
                    // a blind-date match.
                    if (!AvRoomDataManager.get().isRoomOwner(uid)
                            && !AvRoomDataManager.get().isAnchorMode()
                            && !isBlindDateMatch) {
                        btns.add(createTalkButton());// 上麦
                        // Consumed the first time an invite button is built, so the grid opens
                        // automatically only once.
                        if (this.pendingMicOpen) {
                            this.pendingMicOpen = false;
                            this.openUpMicPanel();
                        }
                    }
                }
            }

        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            // Admin branch: the same lock toggle as the owner, but an admin can never kick the
            // owner off a seat.
            if (!AvRoomDataManager.get().isBlindDateMode() && isSelectedOnMic && currentMicInfo != null) {
                if (currentMicInfo.isMicLock()) { // 解锁
                    btns.add(createUnlockMicButton(micPosition));
                } else {
                    btns.add(createLockMicButton(micPosition)); // 上锁
                }
            }
            // On an admin's own card: leave seat when seated, otherwise an up-mic button unless
            // anchor mode is on.
            if (isMyself) {
                if (isSelectedOnMic) {
                    btns.add(createSetAdminButton());
                } else if (!AvRoomDataManager.get().isAnchorMode()) {
                    btns.add(createTalkButton());// 上麦
                    if (this.pendingMicOpen) {
                        this.pendingMicOpen = false;
                        this.openUpMicPanel();
                    }
                }
            } else {
                if (isSelectedOnMic) {
                    //不能抱房主下麦
                    if (!isSelectedRoomOwner) {
                        btns.add(createKickMicButton());// 下麦
                    }
                } else {
                    // Invites are blocked for the owner, in anchor mode, for super admins and
                    // during a blind-date match.
                    if (!(isSelectedRoomOwner || AvRoomDataManager.get().isAnchorMode()) && !SuperAdminUtil.isSuperAdmin()
                            && !isBlindDateMatch) {
                        btns.add(createTalkButton());// 上麦
                        if (this.pendingMicOpen) {
                            this.pendingMicOpen = false;
                            this.openUpMicPanel();
                        }
                    }
                }
            }
        } else if (SuperAdminUtil.isSuperAdmin()) {
            // Super admin branch: close and lock are offered from the seat state alone, with no
            // open or unlock option.
            if (currentMicInfo != null) {
                if (!currentMicInfo.isMicMute()) {
                    btns.add(createCloseMicButton(micPosition));// 关麦
                }
                if (!currentMicInfo.isMicLock()) {
                    btns.add(createLockMicButton(micPosition));// 上锁
                }
            }
            // A super admin can kick any seated target, the owner included.
            if (isSelectedOnMic) {
                btns.add(createKickMicButton());// 下麦
            }
        } else {
            // Any other user only gets leave-seat, and only on their own card while seated.
            if (isMyself) {
                if (isSelectedOnMic) {
                    btns.add(createSetAdminButton());
                }
            }
        }
        return btns;
    }
}

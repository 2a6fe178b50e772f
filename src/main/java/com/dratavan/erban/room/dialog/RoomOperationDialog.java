/*
 * Builds a full-screen bottom sheet with a five-column grid of room actions. The set of actions
 * depends on the user's role and the room mode, read from AvRoomDataManager when the sheet is
 * created. Each OperationItem carries an icon, a title and an action. Tapping an item runs its
 * action and then dismisses the sheet. Actions either forward to the host's OperationListener,
 * post EventBus events, or open another screen or dialog. The sheet is subscribed to EventBus from
 * init until onStop, so it can rewrite the auto-close item's title while a countdown is running.
 */
package com.dratavan.erban.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.DialogRoomOperationBinding;
import com.tongdaxing.erban.sadmin.RoomSAdminManagerActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.common.widget.dialog.CommonPopupDialog;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent;
import com.dratavan.xchat_android_core.room.event.NotifyFansEvent;
import com.dratavan.xchat_android_core.room.event.OpenRoomMusicEvent;
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseCountDownEvent;
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import medal.ShareMedalEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.disposables.Disposable;

import dialog.DialogManager;

import app.roomblock.BlockContentRoomEvent;
import app.roomblock.BlockRoomManager;

/**
 * Call setListener and setTimerLabel before the dialog is first shown. The item list is built only
 * once, in onCreate, and it reads timerLabel at that point.
 */
public class RoomOperationDialog extends BottomSheetDialog {


    private DialogRoomOperationBinding binding;
    private OperationAdapter adapter;
    private OperationListener listener;
    /**
     * Holds the auto-close item only when addAutoCloseItem added one, and stays null otherwise.
     * The countdown handler uses it to find the row to refresh.
     */
    private OperationItem timerItem;
    /**
     * An optional title for the auto-close item, such as the current countdown text. When it is
     * null, the default close-room-timer string is used.
     */
    private String timerLabel;

    private Disposable disposable;
    /**
     * Kept alongside getContext() because it is used for resources, the system WindowManager, and
     * the confirm and super-admin screens.
     */
    private Context context;

    public RoomOperationDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
        this.context = context;
    }


    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the actions this dialog does not carry out itself. The dialog only forwards
     * the tap, so the host does the real state change.
     */
    public interface OperationListener {

        void onSetting();

        void onGiftEffect();

        void onPublicScreen();

        void onGiftValue();

        void onMicTimer();
    }

    public void setTimerLabel(String timerLabel){
        this.timerLabel = timerLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        binding = DialogRoomOperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        // Stretches the window to match the parent in both directions, so the sheet is laid out
        // over the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Runs after setContentView because init needs the inflated binding.
        init();
    }

    private void init() {
        // Balanced by unregister in onStop. Without it, onRoomAutoCloseCountDownEvent would never
        // receive countdown updates.
        EventBus.getDefault().register(this);

        // Five columns, so a user who qualifies for all twelve possible items sees three rows, and
        // the last row holds two items.
        binding.optionList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.optionList.addItemDecoration(new SpacingDecoration(0, DensityUtils.dipToPx(20.0F), true));

        // The adapter starts with no data, and each add method appends at most one item. The call
        // order below is therefore the order of the grid, for example settings first and super
        // admin last.
        adapter = new OperationAdapter(null);
        addSettingItem(adapter);
        addMusicItem(adapter);
        addPublicScreenItem(adapter);
        addNotifyFansItem(adapter);
        addLoopBackItem(adapter);
        addGiftEffectItem(adapter);
        addGiftValueItem(adapter);
        addMicTimerItem(adapter);
        addAutoCloseItem(adapter);
        addReportItem(adapter);
        addBlockItem(adapter);
        addSuperAdminItem(adapter);

        binding.optionList.setAdapter(adapter);

        // Only the main grid is used. The top list and its divider line stay hidden.
        binding.topOptionList.setVisibility(View.GONE);
        binding.lineOne.setVisibility(View.GONE);
    }

    private void addSettingItem(OperationAdapter adapter) {
        // Only managers get the room-settings entry.
        if (!AvRoomDataManager.get().isManager()) return;
        adapter.addData(new OperationItem(R.mipmap.ic_room_setting, getContext().getResources().getString(R.string.room_setting),
                this::openRoomSetting));
    }

    private void addGiftEffectItem(OperationAdapter adapter) {
        boolean isOpen = AvRoomDataManager.get().mIsNeedGiftEffect;
        // The label offers the opposite of the current state. If effects are on, the item reads
        // "close".
        String label = isOpen ? context.getResources().getString(R.string.close_my_effect) :
                context.getResources().getString(R.string.open_my_effect);
        int iconId = isOpen ? R.mipmap.ic_close_my_effect : R.mipmap.ic_open_my_effect;
        adapter.addData(new OperationItem(iconId,
                label, this::toggleGiftEffect));
    }

    private void addLoopBackItem(OperationAdapter adapter) {
        // Loop-back needs four things: the room is not in game mode, a current room exists, that
        // room uses the Zego engine, and isOwnerOnMic is true. Any failed check leaves the item
        // out.
        if (AvRoomDataManager.get().isGameMode()) {
            return;
        }
        if (AvRoomDataManager.get().getCurrentRoom() == null) return;
        if (!AvRoomDataManager.get().getCurrentRoom().isUsingZegoEngine()) return;
        if (!AvRoomDataManager.get().isOwnerOnMic()) return;

        int loopBackIconId = AudioEngineManager.get().isEnableLoopBack() ?
                R.mipmap.loop_back_close :
                R.mipmap.loop_back_open;
        String loopBackLabel = AudioEngineManager.get().isEnableLoopBack() ?
                getContext().getString(R.string.room_close_loop_back) :
                getContext().getString(R.string.room_open_loop_back);
        // The action is a static method reference because toggling needs no dialog state, only
        // AudioEngineManager.
        adapter.addData(new OperationItem(loopBackIconId, loopBackLabel, RoomOperationDialog::toggleLoopBack));
    }

    private void addGiftValueItem(OperationAdapter adapter) {
        if (AvRoomDataManager.get().isGameMode()) {
            return;
        }

        if (AvRoomDataManager.get().isCpRoom()) {
            return;
        }

        if (!AvRoomDataManager.get().isManager()) {
            return;
        }

        // Gift value is offered only to managers outside game and CP rooms, and only in one of
        // these five modes. For example, a manager in an 8-mic room gets it, but a manager in a CP
        // room does not.
        if (AvRoomDataManager.get().isEntertainmentMode()
                || AvRoomDataManager.get().is8MicRoom()
                || AvRoomDataManager.get().is12MicRoom()
                || AvRoomDataManager.get().isBlindDateMode()
                || AvRoomDataManager.get().isInteractiveMode()) {
            boolean isShowGiftValue = AvRoomDataManager.get().isShowGiftValue();
            // Icon and string follow isShowGiftValue, so the item always offers to flip the
            // current setting.
            adapter.addData(new OperationItem(isShowGiftValue ? R.mipmap.icon_close_gift_value : R.mipmap.icon_open_gift_value,
                    getContext().getResources().getString(isShowGiftValue ?
                            R.string.close_gift_value_text : R.string.open_gift_value_text),
                    this::toggleGiftValue));
        }
    }

    private void addMusicItem(OperationAdapter adapter) {
        if (AvRoomDataManager.get().isGameMode()) {
            return;
        }

        // Music requires isOwnerOnMic and excludes game mode.
        if (AvRoomDataManager.get().isOwnerOnMic()) {
            adapter.addData(new OperationItem(R.mipmap.ic_room_music, getContext().getString(R.string.room_music_flag),
                    RoomOperationDialog::openRoomMusic));
        }
    }

    private void addNotifyFansItem(OperationAdapter adapter) {
        // Notify-fans is only for the room owner, and only when the room is in anchor mode.
        if (!AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        if (!AvRoomDataManager.get().isAnchorMode()) {
            return;
        }
        adapter.addData(new OperationItem(R.mipmap.ic_room_notify_fans, getContext().getString(R.string.room_notify_fans),
                RoomOperationDialog::notifyFans));
    }

    private void addPublicScreenItem(OperationAdapter adapter) {
        // Either a manager or a super admin passes this check. A missing current room still hides
        // the item.
        if (!AvRoomDataManager.get().isManager() && !SuperAdminUtil.isSuperAdmin()) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        boolean isCloseScreen = roomInfo.isCloseScreen();
        // The wording is inverted. When the screen is closed, the item offers "open public
        // screen", with the matching icon.
        String label = isCloseScreen ? context.getResources().getString(R.string.open_public_screen) :
                context.getResources().getString(R.string.close_public_screen);
        int iconId = isCloseScreen ? R.mipmap.ic_open_public_screen : R.mipmap.ic_close_public_screen;
        adapter.addData(new OperationItem(iconId, label, this::togglePublicScreen));
    }

    private void addReportItem(OperationAdapter adapter) {
        // Report is shown only to non-managers, the opposite of the settings item.
        if (AvRoomDataManager.get().isManager()) {
            return;
        }
        adapter.addData(new OperationItem(R.mipmap.ic_room_report, getContext().getString(R.string.text_share_report),
                this::reportRoom));
    }

    private void addAutoCloseItem(OperationAdapter adapter) {
        // Auto-close is hidden for the room owner and in game mode.
        if (AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        if (AvRoomDataManager.get().isGameMode()) {
            return;
        }
        String label = timerLabel == null ? getContext().getResources().getString(R.string.close_room_timer) : timerLabel;
        // Kept in a field so countdown events can change this same object's title in place.
        timerItem = new OperationItem(R.drawable.ic_timer_auto_close_room, label, this::showAutoCloseDialog);
        adapter.addData(timerItem);
    }

    private void addMicTimerItem(OperationAdapter adapter) {
        // Needs isOwnerOnMic to be true and isRoomOwner to be false. Both checks must pass.
        if (!AvRoomDataManager.get().isOwnerOnMic()) {
            return;
        }

        if (AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        adapter.addData(new OperationItem(R.mipmap.ic_room_mic_position_timer, getContext().getString(R.string.room_mic_position_timer),
                this::callMicPositionTimer));
    }

    private void addSuperAdminItem(OperationAdapter adapter) {
        // Visible only when SuperAdminUtil reports the current user as a super admin.
        if (!SuperAdminUtil.isSuperAdmin()) {
            return;
        }
        adapter.addData(new OperationItem(R.drawable.ic_room_type_super_admin,
                AppContextHolder.get().getString(R.string.md5_3b3ce7da7860b53f965f54835428563c),
                this::openSuperAdminManager));
    }

    private void addBlockItem(OperationAdapter adapter) {
        // Added for every user, with no role or mode check.
        adapter.addData(new OperationItem(R.drawable.ic_room_block, getContext().getString(R.string.block_content),
                this::showBlockDialog));
    }

    private static void openRoomMusic() {
        EventBus.getDefault().post(new OpenRoomMusicEvent());
    }

    private static void notifyFans() {
        // The statistic is recorded before the event is posted. The receiver of NotifyFansEvent
        // does the actual notifying.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_INFORM_FANS, "通知粉丝");
        EventBus.getDefault().post(new NotifyFansEvent());
    }

    private void showBlockDialog() {
        DialogManager manager = new DialogManager(context);
        // Asks for confirmation first. What happens on OK is decided by
        // RoomOperationDialogOkListener.
        manager.showConfirm(context.getString(R.string.block_room_tips),
                new RoomOperationDialogOkListener());
    }

    private void togglePublicScreen() {
        // The listener may be null because it was never set or because onStop cleared it. In that
        // case the tap does nothing beyond dismissing.
        if (listener != null) {
            listener.onPublicScreen();
        }
    }

    private void reportRoom() {
        // The statistic fires even when there is no current room. With a null room no report page
        // opens, and the report targets the room's uid.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_report, "举报房间");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        PageNavigator.openUserReport(getContext(), roomInfo.getUid(), "room");
    }

    private static void toggleLoopBack() {
        // Reads the current loop-back state and passes its negation. If loop-back is on,
        // switchLoopBack(false) is called.
        boolean isOpen = !AudioEngineManager.get().isEnableLoopBack();
        AudioEngineManager.get().switchLoopBack(isOpen);

        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_loopback,
                "点击更多-耳返的总次数");
    }

    private void autoCloseIn15() {
        // The value is in minutes. The RoomAutoCloseEvent receiver starts the timer, and the
        // matching timing statistic is recorded afterwards.
        sendAutoCloseEvent(15);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_TIMING_15);
    }

    private void autoCloseIn30() {
        sendAutoCloseEvent(30);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_TIMING_30);
    }

    private void autoCloseIn45() {
        sendAutoCloseEvent(45);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_TIMING_45);
    }

    private void autoCloseIn60() {
        sendAutoCloseEvent(60);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_TIMING_60);
    }

    private void cancelAutoClose() {
        // -1 is the cancel value sent through the same event instead of a duration.
        sendAutoCloseEvent(-1);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_TIMING_CANCEL);
    }

    private void toggleGiftEffect() {
        if (listener != null) {
            listener.onGiftEffect();
        }
    }

    private void toggleGiftValue() {
        if (listener != null) {
            listener.onGiftValue();
        }
    }

    private void callMicPositionTimer() {
        if (listener != null) {
            listener.onMicTimer();
        }
    }

    private void showAutoCloseDialog() {
        // The first gate: with no room medal name set, only a toast is shown and no menu opens.
        if (TextUtils.isEmpty(AvRoomDataManager.get().getRoomData().getRoomMedalName())) {
            ToastHelper.showToast(context,
                    context.getResources().getString(R.string.author_not_set_medal_yet));
            return;
        }
        UserInfo.UserMedalBean userMedalBean = AvRoomDataManager.get().getRoomData().getRoomMedalData().getValue();
        // If medal data exists and says the user has no medal, a share-medal event is posted with
        // the stored share URL, which defaults to an empty string, and the menu is skipped. Null
        // medal data falls through to the menu.
        if (userMedalBean != null && !userMedalBean.isHasMedal()) {
            String shareUrl = (String) SharedPreferenceUtils.get("key_share_preference_medal_url", "");
            EventBus.getDefault().post(new ShareMedalEvent(shareUrl));
            return;
        }
        DialogMenuItem autoClose15Item = new DialogMenuItem(AppContextHolder.get().getString(R.string.md5_2f7a88e01eb9e1b8fdbcfca972d6ccbe),
                this::autoCloseIn15);
        DialogMenuItem autoClose30Item = new DialogMenuItem(AppContextHolder.get().getString(R.string.md5_b19a536c2cfd6363aee1bd3edef70d63),
                this::autoCloseIn30);
        DialogMenuItem autoClose45Item = new DialogMenuItem(AppContextHolder.get().getString(R.string.md5_b2d3181d3f6120d152d4964c644842ec),
                this::autoCloseIn45);
        DialogMenuItem autoClose60Item = new DialogMenuItem(AppContextHolder.get().getString(R.string.md5_75719bb8a9f6397de944f34ff0bbf947),
                this::autoCloseIn60);

        // The list order is the menu order: 15, 30, 45 and then 60 minutes.
        List<DialogMenuItem> menuItems = new ArrayList<>();
        menuItems.add(autoClose15Item);
        menuItems.add(autoClose30Item);
        menuItems.add(autoClose45Item);
        menuItems.add(autoClose60Item);

        // The cancel item is passed separately from the duration items, and it calls
        // cancelAutoClose, which sends -1.
        CommonPopupDialog dialog = new CommonPopupDialog(getContext(),
                AppContextHolder.get().getString(R.string.md5_f023283cd0519b2bbe5a788cf1af0f95), menuItems,
                new DialogMenuItem(AppContextHolder.get().getString(R.string.md5_f62c4c96513ae8be16cc3e0d458e718d), this::cancelAutoClose));
        dialog.show();

    }

    private void openRoomSetting() {
        if (listener != null) {
            listener.onSetting();
        }
    }

    private void openSuperAdminManager() {
        RoomSAdminManagerActivity.start(context);
    }

    private void sendAutoCloseEvent(int closeMinute) {
        // The dialog does not keep the timer itself. It only announces the chosen duration.
        EventBus.getDefault().post(new RoomAutoCloseEvent(closeMinute));
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAutoCloseCountDownEvent(RoomAutoCloseCountDownEvent event) {
        // No auto-close item was added, for example for the room owner, so there is nothing to
        // refresh.
        if (timerItem == null) {
            return;
        }
        // The title is changed on the shared item object. notifyItemChanged then rebinds only that
        // row, and convert reads the new title.
        OperationItem.setTitle(timerItem, event.getCountDownSecondString());
        // the timer item is not necessarily the last one in the list
        int position = adapter.getData().indexOf(timerItem);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }


    /**
     * Binds each OperationItem into item_room_opt_dialog and attaches its click handler.
     */
    private class OperationAdapter extends BaseRecyclerViewAdapter<OperationItem> {

        OperationAdapter(@Nullable List<OperationItem> data) {
            super(R.layout.item_room_opt_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperationItem item) {
            // Title and icon come from the item each time the row binds, so a changed title
            // appears on the next rebind.
            helper.setText(R.id.tv_name, OperationItem.getTitle(item))
                    .setImageResource(R.id.iv_icon, OperationItem.getIconRes(item));

            helper.itemView.setOnClickListener(v -> onItemClicked(item, v));
        }

        private void onItemClicked(OperationItem item, View v) {
            // The action runs before dismiss. Dismissing leads to onStop, which clears listener,
            // so reversing the order would make the listener-based actions find it null.
            OperationItem.getListener(item).run();
            RoomOperationDialog.this.dismiss();
        }
    }

    /**
     * The title is mutable and the other fields are set only in the constructor. All reads and
     * writes go through the static helpers below.
     */
    static class OperationItem {

        private int iconRes;
        private String title;
        private ItemAction listener;

        public OperationItem(int iconRes, String title, ItemAction listener) {
            this.iconRes = iconRes;
            this.title = title;
            this.listener = listener;
        }

        static int getIconRes(OperationItem item) {
            return item.iconRes;
        }

        static String getTitle(OperationItem item) {
            return item.title;
        }

        static void setTitle(OperationItem item, String title) {
            item.title = title;
        }

        static ItemAction getListener(OperationItem item) {
            return item.listener;
        }

        /**
         * A no-argument action, so items can point at both instance and static methods.
         */
        interface ItemAction {
            void run();
        }
    }

    /**
     * Public entry point that other classes can call to block the current room and leave it.
     */
    public static void leaveRoom() {
        blockAndExitRoom();
    }

    private static void blockAndExitRoom() {
        // The room id is read for the block call and for the event before exitRoom runs.
        BlockRoomManager.INSTANCE.blockRoom(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomId());
        EventBus.getDefault().post(new BlockContentRoomEvent(AvRoomDataManager.get().getRoomId()));
        // After leaving the chat room, ExitRoomEvent is posted so subscribers can react to the
        // exit.
        ChatRoomManager.getModel().exitRoom(null);
        EventBus.getDefault().post(new ExitRoomEvent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the register in init. Clearing listener afterwards means a late action cannot
        // reach the host.
        EventBus.getDefault().unregister(this);
        listener = null;
        // Disposes only when a disposable exists and is still live.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}

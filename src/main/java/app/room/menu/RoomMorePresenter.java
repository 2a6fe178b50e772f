/*
 * Handles room button clicks for one host activity. Clicks toggle the local mic and remote sound
 * through AudioEngineManager, open the message, game, face and gift screens, and post EventBus
 * events so other views refresh. Face and gift dialogs are built on first use and dropped on
 * dismiss. The more menu is rebuilt on every call with a new MoreMenuCallback, which reaches back
 * here for the activity and dialog helper.
 */
package app.room.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import dialog.DialogManager;
import app.userinfo.RoomMenuActions;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dratavan.erban.room.dialog.RoomOperationDialog;
import com.dratavan.erban.room.game.dialog.RoomGameDialog;
import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.erban.ui.widget.dynamicface.DynamicFaceDialog;
import com.dratavan.tutu.room_chat.activity.RoomMsgActivity;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;
import com.dratavan.xchat_android_core.room.event.UpdateMicBtnEvent;
import com.dratavan.xchat_android_core.room.event.UpdateRemoteMuteBtnEvent;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomMorePresenter extends RoomMenuActions {
    private FragmentActivity activity;
    private DialogManager menuDialogHelper;
    /**
     * Shown as the more menu's timer label; null until setRoomTitle is called.
     */
    private String roomTitle;
    private DynamicFaceDialog faceDialog = null;
    private GiftDialog giftDialog = null;
    /**
     * Read once at construction and used by the on-mic checks in onMicClick and onFaceClick.
     */
    private long currentUid = AuthModel.get().getCurrentUid();
    private GiftSendController giftSendListener;

    public RoomMorePresenter(FragmentActivity activity, GiftSendController giftSendListener, DialogManager menuDialogHelper) {
        this.activity = activity;
        this.giftSendListener = giftSendListener;
        this.menuDialogHelper = menuDialogHelper;
    }

    /**
     * Static accessor for MoreMenuCallback in the same package.
     */
    static FragmentActivity getActivity(RoomMorePresenter presenter) {
        return presenter.activity;
    }

    public void showMoreMenu() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more, "更多");
        RoomOperationDialog dialog = new RoomOperationDialog(activity);
        dialog.setTimerLabel(roomTitle);
        dialog.setListener(new MoreMenuCallback(this));
        dialog.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMicClick() {
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
        // Skipped when the user has no queue entry or mic info, the mic position is muted, or the
        // engine is in audience role.
        if (info == null || info.mRoomMicInfo == null || info.mRoomMicInfo.isMicMute() || AudioEngineManager.get().isAudienceRole()) {
            return;
        }
        // Without RECORD_AUDIO the toggle moves to onPermissionResult, which runs after the user
        // answers the prompt.
        if (!hasRecordPermission()) {
            new RxPermissions(activity)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(this::onPermissionResult);
            return;
        }
        boolean lastState = AvRoomDataManager.get().mIsNeedOpenMic;
        AudioEngineManager.get().setMute(!AudioEngineManager.get().isMute());
        // Example: engine muted before, so setMute(false) runs and the flag becomes false; a
        // previous flag of true then calls setRole(1) if the user is on mic.
        AvRoomDataManager.get().mIsNeedOpenMic = AudioEngineManager.get().isMute();
        EventBus.getDefault().post(new UpdateMicBtnEvent());
        // The previous flag alone picks the follow-up: false records the statistic, true may set
        // the role.
        if (!lastState) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_microphone, "麦克风");
        } else if (AvRoomDataManager.get().isOnMic(currentUid)) {
            AudioEngineManager.get().setRole(1);
        }
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionResult(Boolean granted) throws Throwable {
        if (granted) {
            // On grant the flag is cleared, mute is toggled and setRole(1) runs without the on-mic
            // check made in onMicClick.
            AvRoomDataManager.get().mIsNeedOpenMic = false;
            AudioEngineManager.get().setMute(!AudioEngineManager.get().isMute());
            AudioEngineManager.get().setRole(1);
            EventBus.getDefault().post(new UpdateMicBtnEvent());
        } else {
            showToast(AppContextHolder.getContext().getString(R.string.md5_2dd4f813d3febae609b7c9c2102f633d));
        }
    }

    @Override
    public void onRemoteMuteClick() {
        // True means remote sound is about to be muted; only that direction is counted.
        boolean enableRemote = !AudioEngineManager.get().isRemoteMute();
        if (enableRemote) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_voice, "声音");
        }
        AudioEngineManager.get().setRemoteMute(enableRemote);
        EventBus.getDefault().post(new UpdateRemoteMuteBtnEvent());
    }

    @Override
    public void onGameClick() {
        // The base class behaviour runs before the game dialog opens.
        super.onGameClick();
        new RoomGameDialog(activity).show();
    }

    @Override
    public void onMessageClick() {
        RoomMsgActivity.start(activity);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_message, "点击房间底栏消息入口的总次数");
    }

    @Override
    public void onFaceClick() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_face, "房间发送表情");
        if (AvRoomDataManager.get().isOnMic(currentUid) || AvRoomDataManager.get().isRoomOwner()) {
            // Reused while it exists; the dismiss listener clears it so the next click builds a
            // new dialog.
            if (faceDialog == null) {
                faceDialog = new DynamicFaceDialog(activity);
                faceDialog.setOnDismissListener(this::onFaceDialogDismiss);
                faceDialog.setFaceFilter(RoomMorePresenter::filterMarketFaces);
            }
            if (!faceDialog.isShowing()) {
                faceDialog.show();
            }
        } else {
            showToast(AppContextHolder.getContext().getString(R.string.md5_6048994ccd416abd3811958938321d8a));
        }
    }

    private void onFaceDialogDismiss(DialogInterface dialogInterface) {
        faceDialog = null;
    }

    /**
     * Edits the given list in place through the iterator, which avoids
     * ConcurrentModificationException, and returns that same list. Example: ids [17, 5, 40] while
     * checking become [5].
     */
    private static List filterMarketFaces(List list) {
        // While the market review is running, faces 24, 17 and 40 are hidden
        if (MarketVerifyModel.get().isMarketChecking()) {
            for (Iterator<FaceInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                FaceInfo info = iterator.next();
                if (info.getId() == 24 || info.getId() == 17 || info.getId() == 40) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    @Override
    public void onGiftClick() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activity, 0L, true);
            giftDialog.setSendListener(giftSendListener);
            giftDialog.setOnDismissListener(this::onGiftDialogDismiss);
        }
        // Skips showing on a finishing activity, where a dialog window can no longer be attached.
        if (!giftDialog.isShowing() && !activity.isFinishing()) {
            giftDialog.show();
        }
        // Recorded on every click, even when the dialog is not shown.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_gift, "房间礼物");
    }

    private void onGiftDialogDismiss(DialogInterface dialogInterface) {
        giftDialog = null;
    }

    @Override
    public void onInputClick() {
        // Posts an event for the message input to handle; this presenter opens no input itself.
        EventBus.getDefault().post(new SendMsgBtnClickEvent());
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                StatisticsProtocol.Event.EVENT_ROOM_INPUT_BOX_CLICK, "底部文字输入框点击", null);
    }

    public DialogManager getMenuDialogHelper() {
        return menuDialogHelper;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void showToast(String text) {
        ToastUtils2.showToast(text);
    }
}

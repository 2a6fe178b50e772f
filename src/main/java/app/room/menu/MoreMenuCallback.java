/*
 * Carries out the actions picked in the room's more-operations dialog: mic timer, room settings,
 * gift effects, public screen and gift value display. It reaches the host activity and menu dialog
 * helper through its RoomMorePresenter and binds each network call to that activity. Turning gift
 * value display off may go through a confirm dialog whose listener calls back into onConfirm,
 * which shares toggleGiftValue with the direct path.
 */
package app.room.menu;

import com.dratavan.erban.room.dialog.RoomOperationDialog;
import com.dratavan.erban.avroom.activity.RoomSettingActivity;
import com.dratavan.erban.room.dialog.CustomTimeDialog;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.queuing_mic.event.HasAnimationEffect;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

import confirm.MicConfirmHelper;

import io.reactivex.rxjava3.core.SingleSource;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

class MoreMenuCallback implements RoomOperationDialog.OperationListener {
    final RoomMorePresenter presenter;

    MoreMenuCallback(RoomMorePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Static entry used by ConfirmDialogListener after confirmation, since toggleGiftValue is
     * private.
     */
    public static void onConfirm(MoreMenuCallback instance) {
        instance.toggleGiftValue();
    }

    private void toggleGiftValue() {
        // Requests the opposite of the current flag, which is only read here. Example: display
        // shown (true) sends openGiftValue(false), and the observer records false.
        boolean isOpen = !AvRoomDataManager.get().isShowGiftValue();
        GiftValueModel.get().openGiftValue(isOpen)
                .compose(RxHelper.bindContext(RoomMorePresenter.getActivity(presenter)))
                .subscribe(new GiftValueObserver(this, isOpen));
    }

    private void startOneMinuteTimer() {
        // The three preset timers differ only in the startCountdown argument and their statistic
        // event; the statistic is recorded right after subscribing, without waiting for the
        // request.
        ChatRoomManager.getModel().startCountdown(60)
                .compose(RxHelper.bindContext(RoomMorePresenter.getActivity(presenter)))
                .subscribe();
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MORE_TIMER_1, "点击更多-计时器开关-设置时长为1分钟的总次数");
    }

    private void startThreeMinuteTimer() {
        ChatRoomManager.getModel().startCountdown(180)
                .compose(RxHelper.bindContext(RoomMorePresenter.getActivity(presenter)))
                .subscribe();
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MORE_TIMER_3, "点击更多-计时器开关-设置时长为3分钟的总次数");
    }

    private void startFiveMinuteTimer() {
        ChatRoomManager.getModel().startCountdown(300)
                .compose(RxHelper.bindContext(RoomMorePresenter.getActivity(presenter)))
                .subscribe();
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MORE_TIMER_5, "点击更多-计时器开关-设置时长为5分钟的总次数");
    }

    private void showCustomTimerDialog() {
        new CustomTimeDialog(RoomMorePresenter.getActivity(presenter)).show();
    }

    /**
     * Used in flatMap: takes the room emitted by closeScreen and sends the screen message for that
     * room's id.
     */
    private static SingleSource sendCloseScreenMessage(RoomInfo room) throws Throwable {
        return ChatRoomManager.getInstance().sendCloseOpenScreenMsg(room.getRoomId(), room);
    }

    @Override
    public void onMicTimer() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MORE_TIMER, "点击更多-计时器开关的总次数");
        // Items appear in the order added: one, three and five minutes, then custom; each runs its
        // private method when picked.
        List<DialogMenuItem> items = new ArrayList<>();
        MoreMenuCallback instance = this;
        DialogMenuItem oneMinute = new DialogMenuItem(RoomMorePresenter.getActivity(presenter).getString(R.string.text_timer_one_min), instance::startOneMinuteTimer);
        DialogMenuItem threeMinute = new DialogMenuItem(RoomMorePresenter.getActivity(presenter).getString(R.string.text_timer_three_min), instance::startThreeMinuteTimer);
        DialogMenuItem fiveMinute = new DialogMenuItem(RoomMorePresenter.getActivity(presenter).getString(R.string.text_timer_five_min), instance::startFiveMinuteTimer);
        DialogMenuItem custom = new DialogMenuItem(RoomMorePresenter.getActivity(presenter).getString(R.string.text_timer_custom_min), instance::showCustomTimerDialog);
        items.add(oneMinute);
        items.add(threeMinute);
        items.add(fiveMinute);
        items.add(custom);
        presenter.getMenuDialogHelper().showMenuDialog(RoomMorePresenter.getActivity(presenter).getString(R.string.title_room_mic_timer), items, RoomMorePresenter.getActivity(presenter).getString(R.string.cancel), true);
    }

    @Override
    public void onSetting() {
        // Only managers reach room settings; for anyone else the click does nothing and no
        // statistic is recorded.
        if (AvRoomDataManager.get().isManager()) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_setting, "更多房间设置");
            RoomSettingActivity.startRoomSetting(RoomMorePresenter.getActivity(presenter));
        }
    }

    @Override
    public void onGiftEffect() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_special_effect, "更多特效");
        AvRoomDataManager.get().haveSelfChange = true;
        AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
        // The toast text is chosen by the flag's new value, so it describes the state just
        // switched to.
        String message = AvRoomDataManager.get().mIsNeedGiftEffect
                ? AppContextHolder.getContext().getString(R.string.md5_8682b19c49f6c58a32f8fdb63117f563) : AppContextHolder.getContext().getString(R.string.md5_c1156bdeee4b76b25b2a4f9a295cf2ca);
        ToastUtils2.showToast(message);
        // Posted after the flag changes so subscribers read the new value.
        EventBus.getDefault().post(new HasAnimationEffect());
    }

    @Override
    public void onPublicScreen() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_chat_window, "更多公屏");
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        // The statistic above is recorded even when there is no current room.
        if (room == null) {
            return;
        }

        // Requests the inverse of the room's closed state: an open screen (false) sends
        // closeScreen(id, true). The emitted room then goes to sendCloseScreenMessage, and the
        // chain ends on the main thread.
        ChatRoomManager.getModel().closeScreen(room.getRoomId(), !room.isCloseScreen())
                .compose(RxHelper.bindContext(RoomMorePresenter.getActivity(presenter)))
                .flatMap(MoreMenuCallback::sendCloseScreenMessage)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void onGiftValue() {
        // Gift value display is never toggled from here in CP rooms.
        if (AvRoomDataManager.get().isCpRoom()) {
            return;
        }
        // Turning the display on never asks for confirmation.
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            toggleGiftValue();
            return;
        }
        // Turning it off asks MicConfirmHelper whether to confirm. The same 1 goes to both calls
        // and they must stay in step.
        boolean requiresConfirmation = MicConfirmHelper.getInstance().needConfirm(1);
        if (!requiresConfirmation) {
            toggleGiftValue();
            return;
        }
        MicConfirmHelper.getInstance().showConfirmDialog(RoomMorePresenter.getActivity(presenter), presenter.getMenuDialogHelper(), 1, new ConfirmDialogListener(this));
    }
}

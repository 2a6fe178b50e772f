/*
 * Serialises app-wide broadcast notices (gift, red-packet and PK-box payloads) through one FIFO
 * queue so that at most one such dialog is on screen at a time, and sends other EventBus notices
 * straight to their helpers on the resumed activity. Queued payloads flow enqueue → showNext,
 * which drops stale or out-of-context items, builds a dialog for the head and sets showing; the
 * dialog's close callback, onDialogClosed, either removes the head and continues or keeps it and
 * retries after 200 ms. The head stays in the queue for as long as its dialog is displayed.
 * register must be called before any event arrives; unregister, logout and kick-out empty the
 * queue, cancel the latest timer and close the current dialog. Every path that touches the queue
 * runs on the main thread, through ThreadMode.MAIN handlers or timers observed on the main
 * scheduler.
 */
package app.notify.popup;

import android.app.Activity;

import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo;
import com.bralavan.melrevik.red_bag.dialog.AllServiceRedPacketDialog;
import com.dratavan.erban.allservice.dialog.AllServiceDialog;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.dialog.AllServiceHourRankDialog;
import com.dratavan.erban.room.dialog.CoupleMatchingInvitationDialog;
import com.dratavan.erban.room.helper.LevelUpHelper;
import com.dratavan.erban.room.helper.LiveWarningManager;
import com.dratavan.erban.room.helper.RoomDailyTaskHelper;
import com.dratavan.erban.room.pk.dialog.PkBoxNotifyDialog;
import com.dratavan.erban.room.pk.dialog.PkInviteDialogHelper;
import com.dratavan.erban.ui.widget.dialog.AllServiceGiftDialog;
import com.dratavan.erban.ui.widget.dialog.BigCustomerPushDialog;
import com.dratavan.erban.ui.widget.dialog.LuckyGiftAllServiceDialog;
import com.dratavan.erban.ui.widget.dialog.SignPrizeDialog;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.event.BigCustomerPushEvent;
import com.dratavan.xchat_android_core.event.NetworkBrokenEvent;
import com.dratavan.xchat_android_core.game.event.GameFastMatchEvent;
import com.dratavan.xchat_android_core.game.event.GameInviteEvent;
import com.dratavan.xchat_android_core.im.custom.bean.CoupleMatchingInvitation;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.level.event.MedalLevelUpEvent;
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo;
import com.dratavan.xchat_android_core.room.event.AllServiceGiftEvent;
import com.dratavan.xchat_android_core.room.event.RoomDailyTaskFinishedEvent;
import com.dratavan.xchat_android_core.room.event.RoomLiveWarningEvent;
import com.dratavan.xchat_android_core.room.event.ShowAllServiceRedPacketEvent;
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo;
import com.dratavan.xchat_android_core.room.pk.event.PkBeInviteEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkBoxEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkInviteCancelEvent;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.Reference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import e9.NetworkStateHelper;
import parentmode.ParentModeChangedEvent;
import qe.PatriarchModeHelper;
import ta.GameFastMatchHelper;
import ta.GameInviteHelper;
import logging.Logger;

public class AllServicePopupManager {
    /**
     * Holds notice payloads in arrival order; the head is the item being shown or waiting to be
     * retried, and it is removed only when its dialog finishes, when it is skipped, when no dialog
     * type matches it, or by clearAll.
     */
    private final Queue<Object> pendingQueue = new LinkedList<>();
    /**
     * True from show() until the close callback; while it is set, showNext returns at once, so a
     * second queued dialog never stacks on the first.
     */
    private boolean showing = false;
    /**
     * Holds the most recent 200 ms retry or reshow timer so that clearAll can cancel it.
     */
    private Disposable timerDisposable;
    /**
     * The last dialog built by showNext; dismissCurrent closes it if it is still showing.
     */
    private AllServiceDialog currentDialog;

    /**
     * Private so that the only instance comes from InstanceHolder.
     */
    private AllServicePopupManager() {
    }

    public static AllServicePopupManager getInstance() {
        return InstanceHolder.get();
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * 等待展示的队列是否为空。
     */
    public boolean isQueueEmpty() {
        return pendingQueue.isEmpty();
    }

    /**
     * 判断是否应该不展示并跳过此推送. <br />
     * 1) 幸运礼物的房间推送不展示, 其他房间推送仅在房间内展示<br />
     * 2) PK 宝箱推送在没有宝箱或已过开箱时间时不再展示<br />
     */
    private boolean shouldSkip(Object o) {
        if (o instanceof AllServiceGiftInfo) {
            AllServiceGiftInfo giftInfo = (AllServiceGiftInfo) o;
            if (giftInfo.isLuckyGift() && giftInfo.isRoomMsg()) {
                Logger.info("UI", "skip " + "lucky_gift room msg");
                return true;
            }
            // Evaluated at display time, not when the item is queued, so a room gift that waited
            // in the queue while the user left the room is dropped.
            if (giftInfo.isRoomMsg() && !(getTopActivity() instanceof AVRoomActivity)) {
                Logger.info("UI", "skip " + "room msg");
                return true;
            }
        }
        if (o instanceof PkBoxInfo) {
            PkBoxInfo pkBoxInfo = (PkBoxInfo) o;
            // Example: with openCountdownTime 10000 and a current time of 9500, the difference is
            // 500 ≥ 0 and the box is shown; at 10001 the difference is -1 and it is skipped.
            boolean effective = pkBoxInfo.hasBox() && (pkBoxInfo.getOpenCountdownTime() - CurrentTimeUtils.getCurrentTime() >= 0);
            return !effective;
        }
        return false;
    }

    /**
     * The queue is emptied before dismissing, so if closing the dialog triggers onDialogClosed,
     * its poll and showNext find nothing left to display.
     */
    private void clearAll() {
        pendingQueue.clear();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        dismissCurrent();
    }

    /**
     * When idle, the new item is shown at once; when a dialog is up, showNext returns immediately
     * and the item waits for the close callback.
     */
    private void enqueue(Object o) {
        pendingQueue.add(o);
        showNext();
    }

    /**
     * Picks the dialog class by payload type and, for gifts, by flag priority: sign prize first,
     * then hour rank, then lucky gift, then the plain gift dialog. Any other type gives null,
     * which showNext treats as "drop it and move on".
     */
    private AllServiceDialog createDialogFor(Object o, Activity activity) {
        if (o instanceof AllServiceGiftInfo) {
            AllServiceGiftInfo allServiceGiftInfo = (AllServiceGiftInfo) o;
            // 如果是签到礼物，使用签到礼物样式
            if (allServiceGiftInfo.isSignPrize()) {
                return new SignPrizeDialog(activity, allServiceGiftInfo);
            } else if (allServiceGiftInfo.isHourRankNotify()) {
                return new AllServiceHourRankDialog(activity, allServiceGiftInfo);
            } else {
                if (allServiceGiftInfo.isLuckyGift()) {
                    return new LuckyGiftAllServiceDialog(activity, allServiceGiftInfo);
                }
                return new AllServiceGiftDialog(activity, allServiceGiftInfo);
            }
        } else if (o instanceof RedBagAllServiceNotifyInfo) {
            RedBagAllServiceNotifyInfo redBagAllServiceNotifyInfo = (RedBagAllServiceNotifyInfo) o;
            return new AllServiceRedPacketDialog(activity, redBagAllServiceNotifyInfo);
        } else if (o instanceof PkBoxInfo) {
            PkBoxInfo pkBoxInfo = (PkBoxInfo) o;
            return new PkBoxNotifyDialog(activity, pkBoxInfo);
        }
        return null;
    }

    /**
     * Timer callback for the path where no usable activity was resumed; it simply re-enters
     * showNext.
     */
    private void onRetryTick(Long aLong) throws Throwable {
        showNext();
    }

    /**
     * Timer callback for the path where a dialog closed without finishing; the head is still
     * queued, so showNext rebuilds it.
     */
    private void onReshowTick(Long t) throws Throwable {
        showNext();
    }

    /**
     * 弹窗关闭回调。<p>
     * 正常结束时移出队首并展示下一条；否则保留队首，延时 200 毫秒后重新展示。
     */
    private void onDialogClosed(boolean finished) {
        // Cleared first so that the showNext calls below are not stopped by the showing guard.
        showing = false;
        if (finished) {
            // The head is the item that was just displayed, because showNext never removes an item
            // it has shown.
            pendingQueue.poll();
            showNext();
            Logger.info("UI", "finished");
        } else {
            // The head is kept, so the same item is rebuilt on whichever activity is resumed 200
            // ms later.
            timerDisposable = Single.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tick) -> onReshowTick(tick), Throwable::printStackTrace);
            Logger.info("UI", " activity destroyed, reshowing");
        }
    }

    /**
     * Skipped and unmatched items are polled and showNext calls itself again, so one call can
     * discard several stale items in a row before it shows one or reaches the end of the queue.
     */
    private void showNext() {
        if (showing) {
            return;
        }
        Object obj = pendingQueue.peek();
        if (obj == null) {
            return;
        }
        if (shouldSkip(obj)) {
            pendingQueue.poll();
            showNext();
            return;
        }
        Activity topActivity = getTopActivity();
        // With no live resumed activity, the head stays queued and a 200 ms timer tries again;
        // this repeats until an activity is available or clearAll cancels the timer.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            Logger.warn("UI", "topActivity is not available, retry.");
            timerDisposable = Single.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((time) -> onRetryTick(time), Throwable::printStackTrace);
            return;
        }
        currentDialog = createDialogFor(obj, topActivity);
        // 没有匹配到任何 dialog 类型时，直接移出队列
        if (currentDialog == null) {
            pendingQueue.poll();
            showNext();
            return;
        }
        // After a dialog is shown, onDialogClosed is the only place that resets showing and
        // advances the queue.
        currentDialog.setOnCloseListener((finished) -> onDialogClosed(finished));
        currentDialog.show();
        showing = true;
        Logger.info("UI", "showing");
    }

    /**
     * Only the dialog is closed, not the queue; whether the head is then removed depends on the
     * finished flag that the dialog reports to onDialogClosed.
     */
    public void dismissCurrent() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.closeDialog(true);
        }
        // 同时收起网络断开的提示。
        NetworkStateHelper.getInstance().dismiss();
    }

    /**
     * Resolves the resumed activity through the Reference held by ActivityStackManager; returns
     * null when there is no reference or it has been cleared.
     */
    public Activity getTopActivity() {
        Reference<Activity> topActivity = ActivityStackManager.getInstance().getResumedActivity();
        if (topActivity != null && topActivity.get() != null) {
            return topActivity.get();
        } else {
            return null;
        }
    }

    /**
     * State is cleared before unsubscribing, so no queued item or timer outlives the registration.
     */
    public void unregister() {
        clearAll();
        EventBus.getDefault().unregister(this);
    }

    // region 事件监听

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllServiceGiftEvent(AllServiceGiftEvent event) {
        // Gift payloads always go through the queue; the skip rules run later, in showNext.
        this.enqueue(event.getData());
    }

    /**
     * Shown at once on the resumed activity, outside the queue, so it can overlap a queued popup;
     * with no resumed activity the event is simply dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBigCustomerPushEvent(BigCustomerPushEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        new BigCustomerPushDialog(activity, event).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFastMatchEvent(GameFastMatchEvent event) {
        Activity activity = getTopActivity();
        if (activity == null || event == null || event.getData() == null) {
            return;
        }
        // Game match and invite notices bypass the queue and are ignored when the event or its
        // data is null.
        GameFastMatchHelper.INSTANCE.show(activity, event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInviteEvent(GameInviteEvent event) {
        Activity activity = getTopActivity();
        if (activity == null || event == null || event.getData() == null) {
            return;
        }
        GameInviteHelper.INSTANCE.show(activity, event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        // Kick-out and logout both discard every pending notice and close the visible one.
        clearAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        clearAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBrokenEvent(NetworkBrokenEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // The network banner belongs to NetworkStateHelper, which dismissCurrent also hides.
        NetworkStateHelper.getInstance().show(activity, event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkBeInviteEvent(PkBeInviteEvent event) {
        Activity activity = getTopActivity();
        if (activity == null || event == null) {
            return;
        }
        PkInviteDialogHelper.showInviteDialog(activity, event.getPkInviteRecordInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkBoxEvent(PkBoxEvent event) {
        if (event == null) {
            return;
        }
        // PK-box payloads are queued even if already expired; shouldSkip drops them when they
        // reach the head.
        enqueue(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkDataUpdateEvent(PkDataUpdateEvent event) {
        // Both a PK data update and an invite cancellation close any open invite dialog.
        PkInviteDialogHelper.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkInviteCancelEvent(PkInviteCancelEvent event) {
        PkInviteDialogHelper.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCharmLevelUpActivity(CharmLevelUpEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // Each level-up event type passes its own constant (1, 2 or 3) to LevelUpHelper together
        // with the level text.
        LevelUpHelper.showLevelUpDialog(activity, event.getLevelName(), 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLevelUpActivity(LevelUpEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        LevelUpHelper.showLevelUpDialog(activity, event.getLevelName(), 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalLevelUpActivity(MedalLevelUpEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // The medal level is turned into text with String.valueOf so it fits the same helper call
        // as the other two level-up events.
        LevelUpHelper.showLevelUpDialog(activity, String.valueOf(event.getRoomMedal().getMedalLevel()), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRoomLiveTaskFinishedEvent(RoomDailyTaskFinishedEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        RoomDailyTaskHelper.getInstance().showDailyTaskFinished(activity, event.getLiveTask());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCoupleMatingInvitation(CoupleMatchingInvitation event) {
        // Bypasses the queue and opens on the resumed activity, if there is one.
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        new CoupleMatchingInvitationDialog(activity, event).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomLiveWarningEvent(RoomLiveWarningEvent event) {
        Activity activity = getTopActivity();
        if (activity == null || event == null) {
            return;
        }
        LiveWarningManager.show(activity, event.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAllServiceRedPacketDialog(ShowAllServiceRedPacketEvent event) {
        RedBagAllServiceNotifyInfo redBagAllServiceNotifyInfo = event.getPacketInfo();
        // Only non-null red-packet payloads are queued; null ones are dropped here.
        if (redBagAllServiceNotifyInfo == null) {
            return;
        }
        enqueue(redBagAllServiceNotifyInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPatriarchModeDialog(ParentModeChangedEvent event) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // Parent-mode changes open the helper's dialog directly on the resumed activity, outside
        // the queue.
        PatriarchModeHelper.getInstance().showDialog(activity);
    }

    // endregion

    private static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, i.e. on the first getInstance call; JVM class
         * initialisation guarantees this happens once.
         */
        private static final AllServicePopupManager INSTANCE = new AllServicePopupManager();

        static AllServicePopupManager get() {
            return INSTANCE;
        }
    }
}

/*
 * Runs per-seat countdowns for the current user's mic time. handleMicQueueChanged reads
 * countdownDeadline and countdownUid from a seat's ext map. When they name the current user
 * sitting on that seat with more than a second left, it records the deadline and starts a
 * one-second ticker that pushes the remaining milliseconds into the seat's MicTimerData. When the
 * deadline passes, the ticker zeroes the display and asks the server to stop the countdown.
 * Running tickers live in disposableMap under the seat position, and memberList lets
 * requestDownMic tell whether the leaving user had a countdown.
 */
package com.dratavan.xchat_android_core.room.count_down_timer;

import android.text.TextUtils;
import android.util.SparseArray;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.evveza.im.business.chatroom.entity.MicroInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 麦位倒计时管理器
 */
public class MicCountDownTimerManager {
    private static final String TAG = "MicCountDownTimerManage";
    /**
     * Maps a uid string to a deadline string; put adds entries and requestDownMic removes them.
     */
    private volatile Map<String, String> memberList = new HashMap<>();
    /**
     * Keys are String.valueOf(micPosition); each holds that seat's running ticker.
     */
    private volatile Map<String, Disposable> disposableMap = new HashMap<>();

    public static MicCountDownTimerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MicCountDownTimerManager INSTANCE = new MicCountDownTimerManager();
    }

    private MicCountDownTimerManager() {
    }

    /**
     * 开始倒计时定时器
     *
     * @param micPosition   麦位位置
     * @param expiredTime   倒计时到期时间(ms)
     */
    private synchronized void startCountDown(int micPosition, long expiredTime) {
        // 过期了就不倒计时了
        long residueTime = expiredTime - CurrentTimeUtils.getCurrentTime();
        // Example: a deadline of 10000 with the clock at 10500 gives -500, so no ticker starts.
        if (residueTime <= 0) {
            return;
        }

        final RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        // A countdown needs a local seat entry with a member on it; otherwise nothing starts.
        if (roomQueueInfo == null || roomQueueInfo.getMChatRoomMember() == null) {
            return;
        }

        // The first tick comes at once, then one each second, all delivered on the main thread.
        Disposable disposable =
                Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(aLong -> {
                            // takeUntil passes a tick on before testing it, so the last update can
                            // be slightly negative; doOnComplete then sets the display to 0.
                            return expiredTime - CurrentTimeUtils.getCurrentTime() < 0;
                        })
                        .doOnComplete(() -> {
                            // The entry stored for this seat is this ticker itself, so reset
                            // removes it from the map and clears the display.
                            reset(micPosition, roomQueueInfo);
                            // 倒计时结束，走麦下服务器
                            ChatRoomManager.getModel().stopCountdown(micPosition).subscribe();
                        })
                        .subscribe(aLong -> {
                            roomQueueInfo.getMicTimerData().updateValue(expiredTime - CurrentTimeUtils.getCurrentTime());
                });
        // Disposes any earlier ticker for the same seat before storing the new one, so each seat
        // keeps at most one live ticker.
        stopCountDown(micPosition);
        disposableMap.put(String.valueOf(micPosition), disposable);
    }

    private synchronized void stopCountDown(int micPosition) {
        Disposable disposable = disposableMap.get(String.valueOf(micPosition));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // The entry is removed only when the ticker was still live; an already disposed one
            // stays until it is overwritten or stopAllCountDown clears the map.
            disposableMap.remove(String.valueOf(micPosition));
        }
    }

    /**
     * Disposes every timer in disposableMap; the room is left.
     */
    public synchronized void stopAllCountDown() {
        for (Disposable disposable : disposableMap.values()) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        disposableMap.clear();
    }

    /**
     * Works on AvRoomDataManager's seat map rather than disposableMap: it detaches each seat's
     * timer observer and shows 0.
     */
    public void clearObserver() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) {
            return;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo != null) {
                if (roomQueueInfo.getMicTimerData() != null) {
                    roomQueueInfo.getMicTimerData().removeObserver();

                    // remain time data 重置显示 UI
                    roomQueueInfo.getMicTimerData().updateValue(0L);
                }
            }
        }
    }

    /**
     * 处理队列变化
     *
     * @param data 队列信息
     * @param info UI队列信息
     * @return true 如果有倒计时任务
     */
    public boolean handleMicQueueChanged(MicroInfo data, RoomQueueInfo info) {
        if(data.getExt() == null){
            return false;
        }
        // A countdown needs a non-empty deadline, a non-empty and nonzero uid, and a member on the
        // seat.
        boolean isHasExpireTime = !TextUtils.isEmpty(data.getExt().get("countdownDeadline"));
        boolean isHasExpireUid = !TextUtils.isEmpty(data.getExt().get("countdownUid"));
        long expireUid = NumberParseUtils.parseLong(data.getExt().get("countdownUid"));
        long expiredTime = NumberParseUtils.parseLong(data.getExt().get("countdownDeadline"));
        // More than 1000 ms must remain: a deadline 1500 ms ahead qualifies, one 800 ms ahead does
        // not.
        long diffTime = expiredTime - System.currentTimeMillis();
        // The countdown uid must match both the member on the seat and the logged-in user, so only
        // the user's own seat gets a ticker.
        if (isHasExpireTime &&
                isHasExpireUid &&
                expireUid != 0 &&
                data.getChatRoomMember() != null &&
                diffTime > 1000 &&
                Objects.equals(expireUid, data.getChatRoomMember().getUserId()) &&
                Objects.equals(expireUid, AuthModel.get().getCurrentUid())) {
            info.setExpiredTime(expiredTime);
            put(expireUid, expiredTime);
            startCountDown(data.getPosition(), expiredTime);
            return true;
        }
        return false;
    }

    /**
     * 是否包含倒计时任务
     * @param micInfo   本地麦位信息
     * @return true 如果有倒计时任务
     */
    public boolean hasMicCountDownTimer(MicroInfo micInfo, RoomQueueInfo roomQueueInfo) {
        // Same checks as handleMicQueueChanged without the uid matching, so it reports a countdown
        // for any member and starts nothing.
        if(micInfo.getExt() == null){
            return false;
        }
        boolean isHasExpireTime = !TextUtils.isEmpty(micInfo.getExt().get("countdownDeadline"));
        boolean isHasExpireUid = !TextUtils.isEmpty(micInfo.getExt().get("countdownUid"));
        long expireUid = NumberParseUtils.parseLong(micInfo.getExt().get("countdownUid"));
        long expireTime = NumberParseUtils.parseLong(micInfo.getExt().get("countdownDeadline"));
        long diffTime = expireTime - System.currentTimeMillis();
        return isHasExpireTime &&
                isHasExpireUid &&
                expireUid != 0 &&
                micInfo.getChatRoomMember() != null &&
                diffTime > 1000;
    }

    public void put(long uid, long expiredTime) {
        AbsNimLog.e(TAG, "put() called with: uid = [" + uid + "], expiredTime = [" + expiredTime + "]");
        // The uid is stored as a string so that requestDownMic can look it up by account string.
        memberList.put(String.valueOf(uid), String.valueOf(expiredTime));
    }

    /**
     * 自身主动走麦
     */
    public void requestDownMic(int micPosition, String account) {
        AbsNimLog.e(TAG, "requestDownMic() called with: micPosition = [" + micPosition + "], downMicUid = [" + account + "]");
        // Acts only if this account has a deadline recorded by put.
        String map = memberList.get(account);
        if (map != null) {
            stopCountDown(micPosition);
            memberList.remove(account);

            // Integer.MIN_VALUE means there is no seat position: local state is cleared, but no
            // server call is made.
            if (micPosition == Integer.MIN_VALUE) {
                return;
            }

            // The server is told only while the room's countdown feature is on.
            if (AvRoomDataManager.get().isStartCountdown()) {
                ChatRoomManager.getModel().stopCountdown(micPosition).subscribe();
            }
        }
    }

    /**
     * 自身主动上麦
     */
    public void requestUpMic(int micPosition) {
        AbsNimLog.e(TAG, "requestUpMic() called with: micPosition = [" + micPosition + "]");

        if (micPosition == Integer.MIN_VALUE) {
            return;
        }

        if (AvRoomDataManager.get().isStartCountdown()) {
            ChatRoomManager.getModel().stopCountdown(micPosition).subscribe();
        }
    }

    /**
     * 重置倒计时显示 UI
     * @param micPosition   麦位位置
     * @param roomQueueInfo 本地队列信息
     */
    public synchronized void reset(int micPosition, RoomQueueInfo roomQueueInfo) {

        // getMicTimerData must be non-null here; the ticker is stopped before the display is
        // reset.
        stopCountDown(micPosition);

        // remain time data 重置显示 UI
        roomQueueInfo.getMicTimerData().updateValue(0L);
    }



}

/*
 * Singleton that builds the sleep-timer menu and applies the chosen mode. Each menu item stores a
 * mode through applyTimerMode, which writes it to the play_time_mode preference and passes it,
 * with a custom length, to VoiceApplication. The stored preference also decides whether the menu
 * offers a close item. withContext must set the context before showTimerMenu, which reads strings
 * from it.
 */
package app.playertimer;

import android.content.Context;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.TimerModes;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.bralavan.melrevik.audio.player.dialog.AudioPlayerTimerDialog;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsUtils;
import dialog.DialogManager;

/**
 * 播放器定时关闭管理器
 * 
 * 统一管理播放器的定时关闭功能，包括：
 * - 预设时长选择（10/15/30/60）
 * - 播放完当前音频后停止
 * - 自定义时间选择
 * - 取消定时
 */
public class SleepTimerManager {

    /**
     * 定时器回调接口
     */
    public interface TimerCallback {
        /**
         * 选择并应用定时选项后的回调
         */
        void onTimerFinished();
    }

    /**
     * Shared by every caller of the singleton and replaced on each withContext call.
     */
    private Context context;

    private static class SleepTimerHolder {
        private static final SleepTimerManager INSTANCE = new SleepTimerManager();

        static SleepTimerManager getInstance() {
            return INSTANCE;
        }
    }

    private SleepTimerManager() {
    }

    public static SleepTimerManager getInstance() {
        return SleepTimerHolder.getInstance();
    }

    /**
     * 设置Context
     */
    public static SleepTimerManager withContext(Context context) {
        // Only the context is stored here; it stays until the next withContext call.
        getInstance().context = context;
        return getInstance();
    }

    /**
     * 显示定时器选择菜单
     * 
     * @param dialogManager 对话框管理器
     * @param callback      选择定时选项后的回调
     */
    public void showTimerMenu(DialogManager dialogManager, TimerCallback callback) {
        // Item actions run later, when an entry is picked, and all of them capture the same
        // callback.
        List<DialogMenuItem> items = new ArrayList<>();
        
        // 定时 10
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_ten),
            () -> startTimer10(callback)
        ));
        
        // 定时 15
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_fifteen),
            () -> startTimer15(callback)
        ));
        
        // 定时 30
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_thirty),
            () -> startTimer30(callback)
        ));
        
        // 定时 60
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_sixty),
            () -> startTimer60(callback)
        ));
        
        // 播放完当前音频后停止
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_until_finished),
            () -> startTimerUntilFinished(callback)
        ));
        
        // 自定义时间
        items.add(new DialogMenuItem(
            context.getString(R.string.audio_player_timer_custom),
            () -> showCustomTimerDialog(callback)
        ));
        
        // 关闭定时（仅当已设置定时器时显示）
        DialogMenuItem closeItem = new DialogMenuItem(
            context.getString(R.string.audio_player_timer_close),
            () -> cancelTimer(callback)
        );
        // A stored mode above 0 means a timer is set; clearTimer writes 0, which hides this item
        // the next time the menu opens.
        if (PrefsUtils.getInt(context, "play_time_mode", 0) > 0) {
            items.add(closeItem);
        }

        dialogManager.showMenuDialog(items, context.getString(R.string.cancel));
    }

    /**
     * 开始定时（10）
     */
    private void startTimer10(TimerCallback callback) {
        // Presets pass 0 as the custom length. The statistics event is sent only when a callback
        // is given, so a null callback also skips tracking.
        startTimerMode(TimerModes.TIMER_10);
        if (callback != null) {
            callback.onTimerFinished();
            // Statistics are logged after the callback runs, so an exception from the callback
            // skips the event.
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING_10);
        }
    }

    /**
     * 开始定时（15）
     */
    private void startTimer15(TimerCallback callback) {
        startTimerMode(TimerModes.TIMER_15);
        if (callback != null) {
            callback.onTimerFinished();
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING_15);
        }
    }

    /**
     * 开始定时（30）
     */
    private void startTimer30(TimerCallback callback) {
        startTimerMode(TimerModes.TIMER_30);
        if (callback != null) {
            callback.onTimerFinished();
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING_30);
        }
    }

    /**
     * 开始定时（60）
     */
    private void startTimer60(TimerCallback callback) {
        startTimerMode(TimerModes.TIMER_60);
        if (callback != null) {
            callback.onTimerFinished();
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING_60);
        }
    }

    /**
     * 开始播放完当前音频后停止
     */
    private void startTimerUntilFinished(TimerCallback callback) {
        // Uses the until-finished mode and the current-audio statistics event; otherwise it works
        // like the timed presets.
        startTimerMode(TimerModes.TIMER_UNTIL_FINISHED);
        if (callback != null) {
            callback.onTimerFinished();
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING_CURRENT);
        }
    }

    /**
     * 显示自定义时间对话框
     */
    private void showCustomTimerDialog(TimerCallback callback) {
        // The custom length comes from the dialog's listener. This path sends no statistics event,
        // and nothing is stored until a length is selected.
        AudioPlayerTimerDialog dialog = new AudioPlayerTimerDialog(context);
        dialog.setOnTimerSelectedListener(length -> {
            // The selected length is passed unchanged as customMinutes to VoiceApplication.
            applyTimerMode(TimerModes.TIMER_CUSTOM, length);
            if (callback != null) {
                callback.onTimerFinished();
            }
        });
        dialog.show();
    }

    /**
     * 取消定时
     */
    private void cancelTimer(TimerCallback callback) {
        // Runs the callback after clearing, with no statistics event.
        clearTimer();
        if (callback != null) {
            callback.onTimerFinished();
        }
    }

    /**
     * 清除定时器模式
     */
    private void clearTimer() {
        // Mode 0 with length 0 marks no timer, matching the greater-than-0 test in showTimerMenu.
        applyTimerMode(0, 0);
    }

    /**
     * 开始定时器模式
     */
    private void startTimerMode(int mode) {
        // Preset modes carry no custom length, so 0 is passed. applyTimerMode writes the
        // preference before updating VoiceApplication, so the menu reflects the mode even if that
        // second call throws.
        applyTimerMode(mode, 0);
    }

    /**
     * 应用定时器模式
     * 
     * @param mode 定时器模式
     * @param customMinutes 自定义时长
     */
    private void applyTimerMode(int mode, int customMinutes) {
        // 保存定时模式
        PrefsUtils.putInt(context, "play_time_mode", mode);
        // 更新VoiceApplication
        VoiceApplication.getInstance().setTimerMode(mode, customMinutes);
    }
}

/*
 * Records a voice clip from the microphone, lets the user play it back, and hands the finished
 * file to a listener. The record button's tag holds a RecordTypeEnum state, and onClick reads it
 * to choose between starting, stopping and playing. startRecording, onRecordFinishedState and
 * resetView move the tag between NORMAL, RECORDING and COMPLETE, while the playback callbacks
 * switch it between COMPLETE and AUDITION. While recording, an Rx interval ticks once a second to
 * update the time text and the ring progress, and it ends the recording when the maximum is
 * reached. register saves the room's mute flags and quiets room audio; unregister stops all work,
 * restores that audio and releases the shared record manager.
 */
package com.dratavan.erban.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.my.onichat.R;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.dratavan.erban.audio.widget.RingProgressView;
import com.dratavan.erban.room.widget.BaseRoomDataView;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import player.AudioPlayerManager2;
import player.OnPlayListener;
import player.PlayerCallbackHelper;

/**
 * <p> 语音测试录制布局 </p>
 *
 */
public class RecordingVoiceView extends BaseRoomDataView {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_click_tips)
    TextView tvClickTips;
    @BindView(R.id.img_record)
    ImageView imgRecord;//录音or播放，
    @BindView(R.id.img_again)
    ImageView imgAgain;//重新录制
    @BindView(R.id.img_complete)
    ImageView imgComplete;//录制完成
    @BindView(R.id.view_progress)
    RingProgressView viewProgress;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Icons for the button states: normal for NORMAL, recording for RECORDING, pause for AUDITION
     * and complete for COMPLETE.
     */
    private Drawable normalDrawable;
    private Drawable recordingDrawable;
    private Drawable pauseDrawable;
    private Drawable completeDrawable;
    private long lastClickTime;
    /**
     * Sets both the number of timer ticks and the divisor of the progress percentage, so a
     * recording is cut off after this many seconds.
     */
    private int maxRecordTime = 90;//最大录制时间，秒
    private AudioRecorder audioRecorder;
    private File recordFile;//录音文件
    /**
     * Recorded length in whole seconds, rounded from milliseconds in onRecordSuccess; for example
     * 5400 ms becomes 5.
     */
    private int recordedSeconds;//已录制时间
    private Disposable countdownDisposable;
    /**
     * Clips shorter than this many milliseconds are dropped in onRecordSuccess, and the view
     * returns to NORMAL.
     */
    private final int minRecordMillis = 5000;
    private AudioPlayAndRecordManager audioManager;
    /**
     * Engine mute states captured in register. setRoomMicAudioState only toggles a flag whose
     * backup was false, so anything already muted before recording stays muted afterwards.
     */
    private boolean remoteMuteBackup = true, muteBackup = true;
    private RecordingListener viewListener;


    public RecordingVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public enum RecordTypeEnum {
        NORMAL,//正常状态，初始状态
        RECORDING,//正在录音，结束
        COMPLETE,//录音结束，或试听结束
        AUDITION//播放录音
    }

    private void initViews() {
        ButterKnife.bind(View.inflate(getContext(), R.layout.dialog_record_say_hello, this));
        normalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_ready_to_record_yellow);
        recordingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_say_hello_recording);
        pauseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_record_pause);
        completeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_record_audition_yellow);
        group.setReferencedIds(new int[]{R.id.tv_complete, R.id.img_complete, R.id.tv_again, R.id.img_again});

        audioManager = AudioPlayAndRecordManager.getInstance();
        imgClose.setVisibility(GONE);
        tvTips.setText(getContext().getString(R.string.record_time_tips, maxRecordTime));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the recorder's resources when the view leaves the window, even if unregister was
        // never called.
        releaseRecorder();
    }

    @Override
    public void register(Context context) {
        // The view is reset first. The mute flags are backed up before setRoomMicAudioState(true)
        // changes them; doing it the other way round would save the already-muted values.
        resetView();
        remoteMuteBackup = AudioEngineManager.get().isRemoteMute();
        muteBackup = AudioEngineManager.get().isMute();
        setRoomMicAudioState(true);
    }

    @Override
    public void unregister(Context context) {
        // Stops the timer, recorder and player before restoring room audio. It then releases the
        // shared manager and clears it, so recording cannot start again after this.
        stopRecording();
        setRoomMicAudioState(false);
        if (audioManager != null) {
            audioManager.release();
            audioManager = null;
        }
    }

    public void setViewListener(RecordingListener viewListener) {
        this.viewListener = viewListener;
    }

    private void resetView() {
        // A null imgRecord means the bindings were cleared, so nothing is touched.
        if (imgRecord == null) {
            return;
        }
        viewProgress.setVisibility(GONE);
        group.setVisibility(GONE);
        imgRecord.setTag(RecordTypeEnum.NORMAL);
        imgRecord.setImageDrawable(normalDrawable);
        tvClickTips.setText(getContext().getString(R.string.click_record_tips));
        tvTime.setText(getContext().getString(R.string.record_say_hello_time, 0, maxRecordTime));
    }

    @OnClick({R.id.img_record, R.id.img_again, R.id.img_complete, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_record:
                // Taps on the record button less than 1000 ms after the last accepted tap are
                // ignored. For example, taps at 0 ms and 600 ms run only the first. lastClickTime
                // changes only on accepted taps.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (imgRecord.getTag().equals(RecordTypeEnum.NORMAL)) {//正常状态，开始录音
                    startRecording();
                } else if (imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {//录音结束
                    playRecord();
                } else {
                    // Covers RECORDING and AUDITION: the recording or playback is stopped and the
                    // state moves to COMPLETE.
                    stopRecording();
                    onRecordFinishedState();
                }
                break;
            case R.id.img_again://重新录音
                recordAgain();
                break;
            case R.id.img_complete:
                // Any recording or playback is stopped before the file is handed off. submitRecord
                // only acts in the COMPLETE state.
                stopRecording();
                submitRecord();
                break;
            case R.id.img_close:
                // The title is chosen before onRecordFinishedState turns RECORDING into COMPLETE;
                // read afterwards, it would always be the exit text.
                String title = imgRecord.getTag().equals(RecordTypeEnum.RECORDING) ? getContext().getString(R.string.save_record_tips) : getContext().getString(R.string.exit_record_tips);
                stopRecording();
                onRecordFinishedState();
                org.greenrobot.eventbus.EventBus.getDefault().post(new event.EventExitRecord(title));
                break;
        }
    }

    /**
     * 提交录制数据
     */
    @SuppressLint("CheckResult")
    private void submitRecord() {
        // Passes the file on only if it exists and the state is COMPLETE, so a tap while
        // recording, or with no file, does nothing.
        if (recordFile != null && recordFile.exists()) {
            if (imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {
                if (viewListener != null) {
                    viewListener.onRecordFinished(recordFile, recordedSeconds);
                }
            }
        }
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        if (imgRecord == null) {
            return;
        }
        // Playback only starts from COMPLETE; a tap during AUDITION is handled by the stop branch
        // in onClick instead.
        if (!imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {
            return;
        }
        if (recordFile != null && recordFile.exists()) {
            // onPrepared switches to AUDITION with the pause icon, and onCompletion returns to
            // COMPLETE. The null checks cover callbacks that arrive after the bindings are
            // cleared.
            AudioPlayerManager2.get().play(recordFile.getPath(), new OnPlayListener() {
                @Override
                public void onPrepared() {
                    if (imgRecord == null) {
                        return;
                    }
                    imgRecord.setTag(RecordTypeEnum.AUDITION);
                    imgRecord.setImageDrawable(pauseDrawable);
                }

                @Override
                public void onCompletion() {
                    if (imgRecord == null) {
                        return;
                    }
                    imgRecord.setTag(RecordTypeEnum.COMPLETE);
                    imgRecord.setImageDrawable(completeDrawable);
                }

                @Override
                public void onInterrupted() {
                    PlayerCallbackHelper.onInterrupted(this);
                }

                @Override
                public void onStopped() {
                    PlayerCallbackHelper.onStopped(this);
                }


                @Override
                public void onPlaying(long time) {
                    if (tvTime == null) {
                        return;
                    }
                    // Rounds the playback position to the nearest second; for example 2600 ms
                    // shows as 3.
                    int seconds = Math.round(time / 1000f);
                    tvTime.setText(getContext().getString(R.string.record_say_hello_time, seconds, maxRecordTime));
                }

                @Override
                public void onError(String error) {
                    ToastUtils2.show(error);
                }

            });
        }
    }


    /**
     * 重新录制
     */
    public void recordAgain() {
        // Tells the listener first, then stops everything and puts the button back to NORMAL with
        // the time at zero.
        if (viewListener != null) {
            viewListener.onRecordReset();
        }
        stopRecording();
        resetView();
    }


    /**
     * 开始录音
     */
    @SuppressLint("CheckResult")
    private void startRecording() {
        // Stops any earlier timer, recording or playback first, so only one countdown runs at a
        // time.
        stopRecording();
        if (imgRecord == null) {
            return;
        }
        imgRecord.setTag(RecordTypeEnum.RECORDING);
        imgRecord.setImageDrawable(recordingDrawable);
        viewProgress.setCurrentProgress(0);
        viewProgress.setVisibility(VISIBLE);
        // The callback passed here drives the state changes; it must be registered before
        // startRecord is called below.
        audioRecorder = audioManager.getAudioRecorder(getContext(), new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                tvClickTips.setText(getContext().getString(R.string.sound_recording));
                // intervalRange(1, maxRecordTime, 1 s delay, 1 s period) emits 1 to maxRecordTime,
                // one value per second. With 90 it emits 1 through 90, then completes and calls
                // onTimerFinished. The values are delivered on the main thread, so the tick
                // handler can update views.
                countdownDisposable = io.reactivex.rxjava3.core.Flowable.intervalRange(1L, maxRecordTime, 1L, 1L, TimeUnit.SECONDS)
                        .onBackpressureDrop().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::onTimerFinished)
                        .doOnError(this::onTimerError)
                        .subscribe(this::onTimerTick);
                if (viewListener != null) {
                    viewListener.onRecordStarted();
                }
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // audioLength is in milliseconds. Below 5000 the clip is dropped, and recordAgain
                // notifies the listener and resets the view.
                if (audioLength < minRecordMillis) {
                    ToastUtils2.show(getContext().getString(R.string.record_time_tips, maxRecordTime));
                    recordAgain();
                    return;
                }
                // For example, 12400 ms is stored as 12 seconds, together with the file used later
                // by submitRecord and playRecord.
                recordedSeconds = Math.round(audioLength / 1000f);
                recordFile = audioFile;
            }

            @Override
            public void onRecordFail() {
                // A failed recording stops the timer, notifies the listener and returns to NORMAL
                // before showing the error.
                stopRecording();
                recordAgain();
                ToastUtils2.show(getContext().getString(R.string.recording_error));
            }

            @Override
            public void onRecordCancel() {
                stopRecording();
                resetView();
            }

            @Override
            public void onRecordReachedMaxTime(int maxTime) {
                // The recorder's own limit ends the recording the same way the timer does, leaving
                // it in COMPLETE.
                stopRecording();
                onRecordFinishedState();
            }

            /**
             * 定时结束
             */
            private void onTimerFinished() throws Throwable {
                stopRecording();
                onRecordFinishedState();
            }

            /**
             * 定时出错
             */
            private void onTimerError(Throwable throwable) throws Throwable {
                // A timer error discards the recording state and returns to NORMAL rather than
                // COMPLETE.
                stopRecording();
                resetView();
                throwable.printStackTrace();
            }

            /**
             * 定时滴答
             */
            private void onTimerTick(Long aLong) throws Throwable {
                tvTime.setText(getContext().getString(R.string.record_say_hello_time, aLong, maxRecordTime));
                // Converts the tick to a percentage; for example tick 45 of 90 gives 50.
                viewProgress.setCurrentProgress((int) (aLong * 100 / maxRecordTime));
            }
        });
        audioManager.startRecord();
    }

    /**
     * 录制完成状态
     */
    public void onRecordFinishedState() {
        // Only AUDITION or RECORDING move to COMPLETE, so calling this in NORMAL or COMPLETE
        // changes nothing.
        if (imgRecord == null) {
            return;
        }
        if (imgRecord.getTag() == null) {
            return;
        }
        if (imgRecord.getTag().equals(RecordTypeEnum.AUDITION) || imgRecord.getTag().equals(RecordTypeEnum.RECORDING)) {//试听状态结束
            imgRecord.setTag(RecordTypeEnum.COMPLETE);
            imgRecord.setImageDrawable(completeDrawable);
            group.setVisibility(VISIBLE);
            viewProgress.setVisibility(GONE);
            tvClickTips.setText(getContext().getString(R.string.click_to_audition));
        }
    }


    /**
     * 停止录音
     */
    public void stopRecording() {
        // Disposing the timer stops both further ticks and onTimerFinished. The recorder is
        // stopped only while it is recording. The player checked below is the one returned by
        // AudioPlayerManager2.get(), so any of its playback is stopped here.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioManager.stopRecord(false);
        }
        /**
         * 停止播放
         */
        if (AudioPlayerManager2.get().isPlaying()) {
            AudioPlayerManager2.get().stop();
        }
    }

    /**
     * 释放录音器
     */
    private void releaseRecorder() {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
    }

    /**
     * Does nothing outside a room. With start true it mutes remote audio, switches the user to
     * role value 2 and mutes the local mic if the user is on a mic, then stops the music player.
     * With start false it clears the same flags and sets role value 1.
     */
    private void setRoomMicAudioState(boolean start) {
        if (!AvRoomDataManager.get().isInRoom()) {
            return;
        }
        //关闭房间声音
        if (!remoteMuteBackup) {
            AudioEngineManager.get().setRemoteMute(start);
        }
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            AudioEngineManager.get().setRole(start ? 2 : 1);//录音时切换角色
            if (!muteBackup) {
                AudioEngineManager.get().setMute(start);
            }
        }
        if (start) {
            PlayerModel.get().stop();
        }
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    /**
     * onRecordStarted fires when the recorder starts and the timer begins. onRecordReset fires
     * from recordAgain. onRecordFinished fires on submit, with the file and the rounded seconds.
     */
    public interface RecordingListener {
        /**
         * 录制结束
         */
        void onRecordFinished(File file, int time);

        /**
         * 录制恢复
         */
        void onRecordReset();

        /**
         * 开始录制
         */
        void onRecordStarted();
    }
}

/*
 * Bottom-sheet dialog that records a spoken greeting of 5 to 15 seconds, lets the user play it
 * back, then uploads it and saves it together with the greeting text. The record button's tag
 * holds a RecordTypeEnum state that onClick dispatches on: NORMAL goes to RECORDING through
 * startRecording, RECORDING goes to COMPLETE through showRecordComplete, and COMPLETE and AUDITION
 * swap during playback. setParams must be called before recording, because startRecording uses the
 * audio manager it supplies. show() saves the room's mute flags and silences room audio, and
 * dismiss() restores it; a successful save posts a SayHelloEvent and dismisses.
 */
package com.dratavan.erban.say_hello.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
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
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_core.say_hello.model.SayHelloModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleSource;

import event.SayHelloEvent;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import player.AudioPlayerManager2;
import player.OnPlayListener;

/**
 * <p> 录制声音 </p>
 */
public class RecordSayHelloDialog extends AppCompatDialog {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that, which
     * is why several methods return early when imgRecord is null.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_click_tips)
    TextView tvClickTips;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.img_again)
    ImageView imgAgain;
    @BindView(R.id.img_complete)
    ImageView imgComplete;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.view_progress)
    RingProgressView viewProgress;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Obtained from audioManager in startRecording and destroyed in releaseRecorder when the
     * dialog leaves the window.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayAndRecordManager audioManager;

    /**
     * Loaded once in initViews, then swapped onto imgRecord as its tag changes state.
     */
    private Drawable readyToRecordIcon;
    private Drawable recordingIcon;
    private Drawable pauseIcon;
    private Drawable auditionIcon;

    /**
     * Millisecond progress ticker started in onRecordStart; stopAll disposes it.
     */
    private Disposable disposable;
    /**
     * Time of the last accepted record-button tap, used for a one-second debounce.
     */
    private long lastClickTime;
    /**
     * Rounded seconds taken from onRecordSuccess and sent to saveSayHello; for example, 9600 ms
     * becomes 10.
     */
    private int recordSeconds;//录制时长
    /**
     * Greeting text from setParams, saved alongside the uploaded audio.
     */
    private String sayHelloContent;

    /**
     * 录制最长时间（毫秒）
     */
    private final int maxRecordMillis = 15 * 1000;

    /**
     * 录制最短时间（毫秒）
     */
    private final int minRecordMillis = 5 * 1000;

    /**
     * 打开弹窗前的远端静音、本地静音状态
     */
    private boolean wasRemoteMuted = true;
    /**
     * Both flags start true, so until show() reads the real engine state, updateAudioState leaves
     * the mute flags untouched.
     */
    private boolean wasMuted = true;

    /**
     * Set only when a recording meets the minimum length; submitRecording and playRecording both
     * require it to exist.
     */
    private File recordFile;

    public RecordSayHelloDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    /**
     * Must run before the record button is used, otherwise startRecording calls into a null
     * audioManager.
     */
    public void setParams(AudioPlayAndRecordManager audioPlayAndRecordManager, String sayHelloContent) {
        this.audioManager = audioPlayAndRecordManager;
        this.sayHelloContent = sayHelloContent;
    }

    private void releaseRecorder() {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
    }


    /**
     * The record button's tag drives dispatch, and resetRecordState in show() sets that tag to
     * NORMAL, so the tag is never null once the dialog is visible.
     */
    @OnClick({R.id.img_record, R.id.img_again, R.id.img_complete,
            R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_record:
                // Taps on the record button less than 1000 ms apart are ignored; a tap at 0 ms is
                // accepted and one at 800 ms is dropped.
                if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // NORMAL starts recording and COMPLETE plays the clip back. Any other state
                // (RECORDING or AUDITION) stops everything and settles on COMPLETE.
                if (imgRecord.getTag().equals(RecordTypeEnum.NORMAL)) {
                    startRecording();
                } else if (imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {
                    playRecording();
                } else {
                    stopAll();
                    showRecordComplete();
                }
                break;
            case R.id.img_complete:
                // stopAll halts playback first, and submitRecording proceeds only when the tag is
                // COMPLETE.
                stopAll();
                submitRecording();
                break;
            case R.id.img_again:
                // Returns the UI to NORMAL; the old recordFile stays set until a new recording
                // replaces it.
                stopAll();
                resetRecordState();
                break;
            case R.id.img_close:
                // The message is picked before stopAll and showRecordComplete run, because
                // showRecordComplete changes a RECORDING tag to COMPLETE. The dialog itself stays
                // open; only the event carries the message.
                String errorStr = imgRecord.getTag().equals(RecordTypeEnum.RECORDING) ? getContext().getString(R.string.save_record_tips) : getContext().getString(R.string.exit_record_tips);
                stopAll();
                showRecordComplete();
                EventBus.getDefault().post(new SayHelloEvent(errorStr));
                break;
            default:
                break;
        }
    }

    /**
     * Requires an existing file and the COMPLETE state, and silently does nothing otherwise.
     */
    private void submitRecording() {
        if (null == recordFile || !recordFile.exists() || !imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {
            return;
        }

        // Disables the buttons and shows the loading overlay so the same clip cannot be submitted
        // twice while the upload is running.
        setControlsEnabled(false);


        // The upload emits the remote URL, flatMap turns it into the save call, and both run on
        // the io scheduler. The result arrives on the main thread in onSaveResult, which receives
        // either the value or the error.
        FileModel.get().uploadFile(recordFile.getAbsolutePath())
                .compose(RxHelper.bindContext(getContext()))
                .flatMap(this::saveSayHelloRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResult);
    }

    /**
     * Stores the local file path under the uploaded URL as the key, then saves the duration, URL
     * and greeting text. An empty URL skips the stored path but still calls the save.
     */
    private SingleSource<? extends String> saveSayHelloRecord(String url) throws Throwable {
        if (recordFile != null && !TextUtils.isEmpty(url)) {
            SharedPreferenceUtils.put(url, recordFile.getAbsolutePath());
        }
        return SayHelloModel.getInstance().saveSayHello(recordSeconds, url, sayHelloContent);
    }

    /**
     * On failure it shows the error message and re-enables the controls for a retry. On success it
     * notifies listeners and dismisses, which also restores room audio.
     */
    private void onSaveResult(String s, Throwable throwable) throws Throwable {
        if (throwable != null) {
            ToastUtils2.show(throwable.getMessage());
            setControlsEnabled(true);
            return;
        }

        EventBus.getDefault().post(new SayHelloEvent(true));
        dismiss();
    }

    /**
     * Puts the UI back in NORMAL state and makes the dialog cancellable again, since
     * startRecording turned cancelling off. The timer reads zero of 15 seconds.
     */
    private void resetRecordState() {
        if (imgRecord == null) {
            return;
        }
        viewProgress.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        imgClose.setVisibility(View.GONE);
        imgRecord.setTag(RecordTypeEnum.NORMAL);
        imgRecord.setImageDrawable(readyToRecordIcon);
        tvClickTips.setText(getContext().getString(R.string.click_record_tips));
        tvTime.setText(getContext().getString(R.string.record_say_hello_time, 0, maxRecordMillis / 1000));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The Group references the complete and again buttons and their labels, so one visibility call
     * shows or hides all four.
     */
    private void initViews() {
        readyToRecordIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_ready_to_record_yellow);
        recordingIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_say_hello_recording);
        pauseIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_record_pause);
        auditionIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_record_audition_yellow);
        group.setReferencedIds(new int[]{R.id.tv_complete, R.id.img_complete, R.id.tv_again, R.id.img_again});
        tvTips.setText(getContext().getString(R.string.record_time_tips, maxRecordMillis / 1000));
    }

    /**
     * Disabling also shows the loading overlay; enabling hides it.
     */
    private void setControlsEnabled(boolean enabled) {
        if (imgRecord == null) {
            return;
        }

        imgAgain.setEnabled(enabled);
        imgComplete.setEnabled(enabled);
        imgRecord.setEnabled(enabled);

        rlLoading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * stopAll runs first so any playback or earlier ticker ends before the recorder starts.
     */
    @SuppressLint("CheckResult")
    private void startRecording() {
        stopAll();

        if (imgRecord == null) {
            return;
        }
        imgRecord.setTag(RecordTypeEnum.RECORDING);
        imgRecord.setImageDrawable(recordingIcon);
        viewProgress.setCurrentProgress(0);
        viewProgress.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.VISIBLE);
        // While recording, back and outside touches are blocked, so leaving goes through
        // img_close, which stops the recorder.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        audioRecorder = audioManager.getAudioRecorder(getContext(), new IAudioRecordCallback() {

            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File file, RecordType recordType) {
                tvClickTips.setText(getContext().getString(R.string.sound_recording));
                // The ticker emits 0 to 14999, one value per millisecond, and drops values the
                // main thread cannot keep up with. When it completes after 15000 ms, it stops the
                // recorder and moves to COMPLETE.
                disposable = Flowable.intervalRange(0, maxRecordMillis,
                        0L, 1L, TimeUnit.MILLISECONDS).onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            stopAll();
                            showRecordComplete();
                        })
                        .subscribe(aLong -> {
                            // For example, tick 7499 shows 7 seconds (7.499 rounds down), and the
                            // progress is 749900 / 15000, which is 49 after integer division.
                            int seconds = Math.round(aLong / 1000f);
                            tvTime.setText(getContext().getString(R.string.record_say_hello_time, seconds, maxRecordMillis / 1000));
                            viewProgress.setCurrentProgress((int) ((aLong * 100) / maxRecordMillis));
                        });
            }

            @Override
            public void onRecordSuccess(File file, long l, RecordType recordType) {
                // The length is compared against minRecordMillis; a 4200 ms clip is below 5000, so
                // it is discarded with the time-limit tip and the UI resets.
                if (l < minRecordMillis) {
                    ToastUtils2.show(getContext().getString(R.string.record_time_tips, maxRecordMillis / 1000));
                    stopAll();
                    resetRecordState();
                    return;
                }

                // recordFile is assigned only on this path, so a too-short clip never becomes
                // submittable.
                recordSeconds = Math.round(l / 1000f);
                recordFile = file;
            }

            @Override
            public void onRecordFail() {
                // Stops the ticker and recorder before resetting, so the progress does not keep
                // running after a failure.
                stopAll();
                resetRecordState();
                ToastUtils2.show(getContext().getString(R.string.recording_error));
            }

            @Override
            public void onRecordCancel() {
                resetRecordState();
            }

            @Override
            public void onRecordReachedMaxTime(int i) {
                resetRecordState();
            }
        });

        audioManager.startRecord();
    }

    /**
     * Plays only a finished clip that still exists on disk; other states or a missing file do
     * nothing.
     */
    private void playRecording() {
        if (imgRecord == null || !imgRecord.getTag().equals(RecordTypeEnum.COMPLETE)) {
            return;
        }

        if (recordFile == null || !recordFile.exists()) {
            return;
        }

        AudioPlayerManager2.get().play(recordFile.getPath(), new OnPlayListener() {
            @Override
            public void onPrepared() {
                if (imgRecord == null) {
                    return;
                }

                // The tag becomes AUDITION only once the player is prepared, so a second tap
                // during playback stops it via onClick's fallback branch.
                imgRecord.setTag(RecordTypeEnum.AUDITION);
                imgRecord.setImageDrawable(pauseIcon);
            }

            @Override
            public void onCompletion() {
                if (imgRecord == null) {
                    return;
                }

                // Natural end of playback returns the button to the audition icon, ready to play
                // again.
                imgRecord.setTag(RecordTypeEnum.COMPLETE);
                imgRecord.setImageDrawable(auditionIcon);
            }

            @Override
            public void onError(String error) {
                ToastUtils2.show(error);
            }

            @Override
            public void onPlaying(long currentTime) {
                if (tvTime == null) {
                    return;
                }

                // Playback position uses the same "seconds of 15" format as recording, for example
                // 3400 ms shows 3.
                int seconds = Math.round(currentTime / 1000f);
                tvTime.setText(getContext().getString(R.string.record_say_hello_time, seconds, maxRecordMillis / 1000));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_say_hello);
        // Binding must come before initViews, which uses group and tvTips.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate has run and the bound views exist before the
        // window is styled and the state is reset.
        super.show();

        Window window = getWindow();
        if (window != null) {
            // The window is made transparent, full width, anchored to the bottom, and dimmed
            // behind at 0.4.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = R.style.ErbanCommonWindowAnimationStyle;
            attributes.gravity = Gravity.BOTTOM;
            attributes.dimAmount = 0.4f;
            window.setAttributes(attributes);
        }
        resetRecordState();
        setControlsEnabled(true);
        // The current mute flags are saved before updateAudioState(true) changes them, so dismiss
        // can restore only what this dialog turned on.
        wasRemoteMuted = AudioEngineManager.get().isRemoteMute();
        wasMuted = AudioEngineManager.get().isMute();
        updateAudioState(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The recorder is released when the window detaches, not in dismiss.
        releaseRecorder();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops any recording or playback and returns room audio to its earlier state.
        stopAll();
        updateAudioState(false);
    }

    /**
     * Does nothing outside a room. Remote audio is muted only if it was unmuted beforehand, and
     * for a user on the mic the role becomes 2 while open and 1 on close, with the mic muted only
     * if it was live before. A user who was already muted therefore stays muted after the dialog
     * closes.
     */
    private void updateAudioState(boolean switchState) {
        //未在房间中
        if (!AvRoomDataManager.get().isInRoom()) {
            return;
        }

        //不要打扰
        if (!wasRemoteMuted) {
            //打开or关闭-不要打扰
            AudioEngineManager.get().setRemoteMute(switchState);
        }

        //在麦上时
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            //开启or关闭监听
            AudioEngineManager.get().setRole(switchState ? 2 : 1);
            //打开弹窗前为非静音状态时
            if (!wasMuted) {
                //打开or关闭-静音
                AudioEngineManager.get().setMute(switchState);
            }
        }

        // Background music is stopped when the dialog opens and is not restarted when it closes.
        if (switchState) {
            PlayerModel.get().stop();
        }
    }

    /**
     * Disposes the ticker, stops the recorder only if it is recording, and stops any playback. It
     * leaves the button tag unchanged, so callers follow it with showRecordComplete or
     * resetRecordState.
     */
    public void stopAll() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioManager.stopRecord(false);
        }
        if (AudioPlayerManager2.get().isPlaying()) {
            AudioPlayerManager2.get().stop();
        }
    }

    /**
     * Acts only from RECORDING or AUDITION, so a repeated call, such as ticker completion followed
     * by a tap, has no further effect.
     */
    public void showRecordComplete() {
        if (imgRecord == null) {
            return;
        }
        if (imgRecord.getTag().equals(RecordTypeEnum.AUDITION) || imgRecord.getTag().equals(RecordTypeEnum.RECORDING)) {
            imgRecord.setTag(RecordTypeEnum.COMPLETE);
            imgRecord.setImageDrawable(auditionIcon);
            group.setVisibility(View.VISIBLE);
            viewProgress.setVisibility(View.GONE);
            tvClickTips.setText(getContext().getString(R.string.click_to_audition));
        }
    }

    /**
     * Stored as imgRecord's tag; onClick, submitRecording, playRecording and showRecordComplete
     * compare against these values.
     */
    public enum RecordTypeEnum {
        NORMAL,
        RECORDING,
        COMPLETE,
        AUDITION,
    }
}

/*
 * Presenter for a record-then-save voice screen, driven by recordState, which holds one of init,
 * recording, save or discard. onSaveOrRecord acts on that state: from init or discard it starts
 * recording unless a room is open, while recording it stops, and in save it uploads the file.
 * After the upload it saves the voice with the returned URL and duration, optionally publishes a
 * moment, and finishes the view. Recorder callbacks move the state: a take under 5 seconds or a
 * failure goes to discard, a longer success goes to save, and a cancel returns to init. While
 * recording, a handler polls the volume every 0.5 s, and in save togglePlayback previews the file.
 */
package com.dratavan.erban.audio.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.my.onichat.R;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.bean.ShareTextInfo;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.audio.bean.SaveVoiceSuccessResultInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

import observer.ResultObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import player.AudioPlayerManager2;
import player.OnPlayListener;
import player.PlayerCallbackHelper;

import app.asmr.view.RecordingVoiceView2;

public class RecordingVoicePresenter extends BaseMvpPresenter<RecordingVoiceView2> {
    private static final String TAG = "RecordingVoiceActivity";

    // 录音状态
    private static final int ACTION_INIT = 0;
    private static final int ACTION_RECORDING = 1;
    private static final int ACTION_SAVE = 2;
    /**
     * recordState holds one of these four codes and is also pushed to the view through
     * setRecordState. togglePlayback, onDiscardPreview and the save branch of onSaveOrRecord act
     * only in ACTION_SAVE.
     */
    private static final int ACTION_DISCARD = 3;

    /**
     * Set by initAudioManager. startRecording and stopRecording dereference it directly, so
     * initAudioManager must run before any recording starts.
     */
    private AudioPlayAndRecordManager audioManager;
    /**
     * Recorder for the current take. resetRecordingToIdle and discardRecording destroy it and set
     * it to null. After that the volume poll reads 0, and onPause and onLeave no longer see a
     * recording.
     */
    private AudioRecorder audioRecorder;
    /**
     * File from the last successful take. It is set even when that take is then discarded as too
     * short, and is only replaced by the next success.
     */
    private File recordFile;
    private int recordState = ACTION_INIT;
    /**
     * Whole seconds rounded from the recorder's milliseconds. It is sent with the save request,
     * put into the moment media, and returned in the result intent.
     */
    private int durationSeconds;
    /**
     * Message 1 samples the recorder, tells the view, and re-posts itself after 500 ms.
     * onRecordStart starts this loop, and the success, fail, cancel and max-time callbacks remove
     * pending messages to end it.
     */
    private Handler volumeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                double db = 0;// 分贝
                // The amplitude is divided by 100 and converted to decibels only when the ratio is
                // above 1. For example, an amplitude of 1000 gives a ratio of 10, and 20·log10(10)
                // = 20 dB. Any amplitude of 100 or less reports 0.
                double ratio = audioRecorder != null ? (double) audioRecorder.getCurrentRecordMaxAmplitude() / 100 : 0;
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                }
                Log.d(TAG, "volume--->钻石 = " + db);
                if (getMvpView() != null) {
                    getMvpView().updateVolume(db);
                }
                //每隔0.5s更新音量
                volumeHandler.sendEmptyMessageDelayed(1, 500);
            }
            return false;
        }
    });
    // 录制结束后上传至服务器
    private String uploadedUrl;

    /**
     *<p> 开始录音</p>
     */
    private void startRecording() {
        // State and waveform change before the recorder even exists. The timer and volume loop
        // wait for onRecordStart.
        recordState = ACTION_RECORDING;
        if (getMvpView() != null) {
            getMvpView().setRecordState(recordState);
            getMvpView().showVoiceWave();
        }
        // The view is cast to Context, so the view implementation must be a Context. Each start
        // registers a fresh set of callbacks and replaces audioRecorder.
        audioRecorder = audioManager.getAudioRecorder((Context) mMvpView, new IAudioRecordCallback() {
            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                Log.d(TAG, "onRecordStart : " + audioFile.getPath() + "type: " + recordType.name());
                volumeHandler.sendEmptyMessage(1);
                if (getMvpView() != null) {
                    getMvpView().startTimer();
                }
            }

            @Override
            public void onRecordReady() {
                Log.d(TAG, "onRecordReady");
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // Milliseconds are turned into rounded seconds. For example, 4600 ms gives 4.6,
                // which rounds to 5, so the take is kept. 4400 ms rounds to 4, so it is discarded.
                double dura = audioLength / 1000.0;
                durationSeconds = (int) Math.round(dura);
                recordFile = audioFile;
                Log.d(TAG, "onRecordSuccess : " + audioFile.getPath() + "   dura:" + dura + "   length:" + durationSeconds + "   type:" + recordType.name());
                if (durationSeconds < 5) {
                    discardRecordingSilently();
                } else {
                    markRecordingSaved();
                }
                volumeHandler.removeMessages(1);
                if (getMvpView() != null) {
                    getMvpView().hideVoiceWave();
                }
            }

            @Override
            public void onRecordFail() {
                Log.d(TAG, "onRecordFail");
                // A failure is treated like a too-short take and ends in ACTION_DISCARD, not init.
                discardRecordingSilently();
                volumeHandler.removeMessages(1);
                if (getMvpView() != null) {
                    getMvpView().hideVoiceWave();
                }
            }

            @Override
            public void onRecordCancel() {
                Log.d(TAG, "onRecordCancel");
                // A cancel returns to init, which also destroys the recorder.
                resetRecordingToIdle();
                volumeHandler.removeMessages(1);
                if (getMvpView() != null) {
                    getMvpView().hideVoiceWave();
                }
            }

            @Override
            public void onRecordReachedMaxTime(int maxTime) {
                Log.d(TAG, "onRecordReachedMaxTime");
                // Only a toast and the end of the volume loop happen here. recordState is not
                // changed by this callback.
                ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_55df78d774b2af2ad3c9e5b4a9e23855));
                volumeHandler.removeMessages(1);
                if (getMvpView() != null) {
                    getMvpView().hideVoiceWave();
                }
            }
        });
        audioManager.startRecord();
    }

    /**
     *<p> 结束录制</p>
     */
    public void stopRecording() {
        // Only the timer stops here at once. The state changes later, when the recorder reports
        // success, failure or cancel.
        audioManager.stopRecord(false);
        if (getMvpView() != null) {
            getMvpView().stopTimer();
        }
    }

    /**
     *<p> 初始化录音</p>
     */
    public void initAudioManager() {
        audioManager = AudioPlayAndRecordManager.getInstance();
    }

    /**
     *<p> 开启录音</p>
     */
    private void openRecordOrPlay() {
        // While a room is open, the view is asked to show the exit-room dialog and nothing is
        // recorded.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (getMvpView() != null) {
                getMvpView().showExitRoomDialog();
            }
            return;
        }
        startRecording();
    }

    /**
     *<p> 重新录制</p>
     */
    private void discardRecording() {
        // ACTION_DISCARD behaves like init in onSaveOrRecord, so the next press records again.
        // recordFile is left in place.
        recordState = ACTION_DISCARD;
        if (getMvpView() != null) {
            getMvpView().setRecordState(recordState);
        }
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }

    /**
     * 上传音频，成功后保存语音 */
    private void uploadAndSave(boolean publishToMoment) {
        // Without a recorded file the method does nothing, and no waiting dialog appears.
        if (recordFile != null) {
            Log.i("result_url", "upload before:" + recordFile.getAbsolutePath());
            if (getMvpView() != null) {
                getMvpView().showWaitingDialog();
            }
            // Upload, save and optional publish run in sequence. saveVoiceRecord is reached only
            // from onSuccess, once uploadedUrl is set.
            FileModel.get().uploadFile(recordFile.getAbsolutePath())
                    .compose(RxHelper.handleSchedulers())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new ResultObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            uploadedUrl = result;
                            Log.i("result_url", "upload success:" + uploadedUrl);
                            saveVoiceRecord(publishToMoment);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // On upload failure the state stays ACTION_SAVE, so pressing save
                            // again retries the whole upload.
                            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_54e5de428ca9d59119d4624706215a4d));
                            if (getMvpView() != null) {
                                getMvpView().dismissDialogs();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void loadPublishInfo(int type) {
        // The result is only cached, for a later moment publish.
        PublishModel.instance.getShareText(type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((shareInfo, throwable) -> {
                    onShareInfoLoaded(shareInfo, throwable);
                });
    }

    /**
     * 加载语音卡片列表
     */
    public void loadVoiceCards() {
        // An error or an empty list leaves the view untouched. Only a non-empty list reaches
        // onVoiceCardsLoaded.
        AudioModel.get().getVoiceCardInfoList(AuthModel.get().getCurrentUid(), null, 10)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<VoiceCardInfo>>() {
                    @Override
                    public void accept(List<VoiceCardInfo> voiceCardInfoList, String error) {
                        super.accept(voiceCardInfoList, error);
                        if (getMvpView() == null) return;
                        if (error == null) {
                            if (CollectionUtils.isEmpty(voiceCardInfoList)) return;
                            getMvpView().onVoiceCardsLoaded(voiceCardInfoList);
                        }
                    }
                });
    }

    private ShareTextInfo shareInfo;

    /**
     * A failed or null result keeps whatever shareInfo was stored before, which may still be null.
     */
    private void onShareInfoLoaded(ShareTextInfo shareInfo, Throwable throwable) throws Throwable {
        if (throwable == null && shareInfo != null) {
            this.shareInfo = shareInfo;
        }
    }

    /**
     * 保存录音数据 */
    @SuppressLint("CheckResult")
    private void saveVoiceRecord(boolean publishToMoment) {
        if (getMvpView() == null) return;
        // The ids come from the view: the voice recorded again (null if new), then the card read.
        Long startTime = getMvpView().getCurrentCardId();
        Long endTime = getMvpView().getVoiceId();
        // The arguments go endTime then startTime, the reverse of the order they were read from
        // the view. The last argument is a fixed 0.
        AudioModel.get().saveVoice(AuthModel.get().getCurrentUid(), uploadedUrl, durationSeconds,
                endTime, startTime, 0)
                .flatMap(saveVoiceSuccessResultInfo -> {
                    // The save result's id becomes the moment's media refId. If the save fails,
                    // this step is skipped and onVoiceSaved receives the error.
                    return buildPublishRequest(publishToMoment, saveVoiceSuccessResultInfo);
                })
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, throwable) -> {
                    onVoiceSaved(s, throwable);
                });
    }

    /**
     * Publishing builds a type-4 body holding the uploaded URL, the duration and the saved voice
     * id. Without publishing, an empty-string Single is returned instead, so the chain still
     * completes and onVoiceSaved runs the same success path.
     */
    private SingleSource<String> buildPublishRequest(boolean publishToMoment, SaveVoiceSuccessResultInfo saveVoiceSuccessResultInfo) throws Throwable {
        SingleSource momentPublishSingle;
        if (publishToMoment) {
            PublishBody publishBody = new PublishBody();
            publishBody.setType(4);
            publishBody.setUid(AuthModel.get().getCurrentUid());
            MomentMedia momentMedia = new MomentMedia();
            momentMedia.setResUrl(uploadedUrl);
            momentMedia.setResDuration(durationSeconds);
            momentMedia.setRefId(saveVoiceSuccessResultInfo.getId());
            publishBody.addDynamicMedia(momentMedia);
            // Text and a single topic id are added only if loadPublishInfo stored a result
            // earlier. Otherwise the moment is published with the media alone.
            if (shareInfo != null) {
                publishBody.setContent(shareInfo.getShareText());
                List<Long> topicIdList = new ArrayList<>();
                topicIdList.add(shareInfo.getTopic().getTopicId());
                publishBody.setTopicIdList(topicIdList);
            }
            momentPublishSingle = PublishModel.instance.publish(publishBody);
        } else {
            momentPublishSingle = Single.just("");
        }
        return momentPublishSingle;
    }

    private void onVoiceSaved(String moment, Throwable throwable) throws Throwable {
        if (getMvpView() == null) return;
        // On success the state returns to init, the per-user voice_must_limit_ flag is cleared,
        // and the view finishes with the URL and duration as AUDIO_FILE and AUDIO_DURA. On error
        // only the dialog closes, and the state stays in save so the user can try again.
        if (throwable == null) {
            resetRecordingToIdle();
            getMvpView().dismissDialogs();
            SharedPreferenceUtils.put("voice_must_limit_" + AuthModel.get().getCurrentUid(), false);
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_de82feeeaace48d771e85855d9b49023));
            Intent intent = new Intent();
            intent.putExtra("AUDIO_FILE", uploadedUrl);
            intent.putExtra("AUDIO_DURA", durationSeconds);
            getMvpView().finishWithResult(intent);
        } else {
            getMvpView().dismissDialogs();
            ToastUtils2.showToast(throwable.getMessage());
        }
    }

    public void onPause() {
        // An active take is stopped, which later leads to a recorder callback. Preview playback is
        // paused and its icon reset.
        if (audioRecorder != null && audioRecorder.isRecording()) {
            stopRecording();
        }
        AudioPlayerManager2.getInstance().pausePlayback();
        if (getMvpView() != null) {
            getMvpView().setRightIconPaused(false);
        }
    }

    public void togglePlayback() {
        // Preview works only in the save state. A playing preview pauses, a paused one resumes,
        // and any other player state plays recordFile from the start.
        if (recordState == ACTION_SAVE) {
            if (AudioPlayerManager2.getInstance().isPlaying()) {
                AudioPlayerManager2.getInstance().pause();
                if (getMvpView() != null) {
                    getMvpView().setRightIconPaused(false);
                }
            } else if (AudioPlayerManager2.getInstance().isPaused()) {
                AudioPlayerManager2.getInstance().resume();
                if (getMvpView() != null) {
                    getMvpView().setRightIconPaused(true);
                }
            } else {
                if (AudioPlayerManager2.getInstance().isStopped()) {
                    // A stopped player is stopped again before new playback starts below.
                    AudioPlayerManager2.getInstance().stop();
                    if (getMvpView() != null) {
                        getMvpView().setRightIconPaused(false);
                    }
                }
                //重新播放
                if (recordFile != null && recordFile.exists()) {
                    LogUtils.d(TAG, "play audioFilePath: " + recordFile.getPath());
                    AudioPlayerManager2.getInstance().play(recordFile.getPath(), new OnPlayListener() {
                        @Override
                        public void onPrepared() {
                            if (getMvpView() != null) {
                                getMvpView().setRightIconPaused(true);
                            }
                        }

                        @Override
                        public void onCompletion() {
                            if (getMvpView() != null) {
                                getMvpView().setRightIconPaused(false);
                            }
                        }

                        @Override
                        public void onPlaying(long curPosition) {
                            LogUtils.d(TAG, "duration = " + curPosition);
                            if (getMvpView() != null) {
                                // The position in milliseconds is truncated to whole seconds, so
                                // 2750 ms shows as 2.
                                getMvpView().showRecordTime((int) (curPosition / 1000));
                            }
                        }

                        @Override
                        public void onBufferStart() {
                            PlayerCallbackHelper.notifyBufferStart(this);
                        }

                        @Override
                        public void onBufferEnd() {
                            PlayerCallbackHelper.notifyBufferEnd(this);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    // The icon is set to playing at once, before onPrepared sets it again.
                    if (getMvpView() != null) {
                        getMvpView().setRightIconPaused(true);
                    }
                }
            }
        }
    }

    public void onDiscardPreview() {
        // Only in the save state: the preview stops and the screen drops back to init, which
        // destroys the recorder. recordFile and uploadedUrl stay as they are.
        if (recordState == ACTION_SAVE) {
            AudioPlayerManager2.getInstance().stop();
            resetRecordingToIdle();
        }
    }

    /**
     * Releases both the record manager and the shared player instance.
     */
    public void onDestroyView() {
        if (audioManager != null) {
            audioManager.release();
        }
        AudioPlayerManager2.getInstance().release();
        if (getMvpView() != null) {
            getMvpView().setRightIconPaused(false);
        }
    }

    public void onLeave() {
        // Leaving while recording only stops the take and returns. The user has to leave again
        // after the callbacks have set the new state.
        if (audioRecorder != null && audioRecorder.isRecording()) {
            stopRecording();
            return;
        }
        if (AudioPlayerManager2.getInstance().isPlaying()) {
            AudioPlayerManager2.getInstance().stop();
            if (getMvpView() != null) {
                getMvpView().setRightIconPaused(false);
            }
        }
        // A kept take prompts a save dialog. In any other state the view finishes with a null
        // result.
        if (recordState == ACTION_SAVE) {
            if (getMvpView() != null) {
                getMvpView().showSaveDialog();
            }
        } else if (getMvpView() != null) {
            getMvpView().finishWithResult(null);
        }
    }

    public void onSaveOrRecord(boolean publishToMoment) {
        switch (recordState) {
            case ACTION_INIT:
            case ACTION_DISCARD:
                openRecordOrPlay();
                break;
            case ACTION_RECORDING:
                stopRecording();
                break;
            case ACTION_SAVE:
                //上传音频，成功后保存语音
                StatisticManager.Instance().onEvent(
                        StatisticsProtocol.Event.EVENT_MY_SOUND_RECORD_SAVE,
                        "保存录音");
                // The statistic event is logged on every save press, before the upload has even
                // started.
                uploadAndSave(publishToMoment);
                break;
            default:
                break;
        }
    }

    private void discardRecordingSilently() {
        // Shared by the short-take and failure paths. It leads to the same discard state as
        // discardRecording.
        discardRecording();
    }

    private void markRecordingSaved() {
        // The recorder is kept here, whereas resetRecordingToIdle and discardRecording destroy it.
        recordState = ACTION_SAVE;
        if (getMvpView() != null) {
            getMvpView().setRecordState(recordState);
        }
    }

    private void resetRecordingToIdle() {
        // Used by cancel, by preview discard and after a successful save. It always destroys the
        // recorder along with setting the init state.
        recordState = ACTION_INIT;
        if (getMvpView() != null) {
            getMvpView().setRecordState(recordState);
        }
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }
}

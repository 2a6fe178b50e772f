package com.dratavan.xchat_android_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * Records voice clips (AAC, at most {@link #MAX_RECORD_SECONDS} seconds) for the voice card and
 * say-hello recorders: one recorder at a time, handed out by getAudioRecorder.
 */
public final class AudioPlayAndRecordManager {

    public static final int MAX_RECORD_SECONDS = 60;

    private static final AudioPlayAndRecordManager INSTANCE = new AudioPlayAndRecordManager();

    private AudioRecorder audioRecorder;

    private AudioPlayAndRecordManager() {
    }

    public static AudioPlayAndRecordManager getInstance() {
        return INSTANCE;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        release();
        audioRecorder = new AudioRecorder(context, RecordType.AAC, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /** Ends the recording: cancel drops it, otherwise it is kept and reported. */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public void release() {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }
}

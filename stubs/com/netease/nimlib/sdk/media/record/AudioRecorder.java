// Stand-in for the NIM SDK: com.netease.nimlib.sdk.media.record.AudioRecorder, with only what the app calls (not served here).
// The microphone is a device this host lacks: a recording writes an empty file of the given type
// and lasts as long as it runs; its amplitude is 0.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private File file;
    private long startTime;
    private boolean recording;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        try {
            file = File.createTempFile("record", recordType.getFileSuffix(), context.getCacheDir());
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        callback.onRecordStart(file, recordType);
    }

    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
            return;
        }
        long length = System.currentTimeMillis() - startTime;
        if (maxDuration > 0 && length >= maxDuration * 1000L) {
            callback.onRecordReachedMaxTime(maxDuration);
        }
        callback.onRecordSuccess(file, length, recordType);
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }

    public void destroyAudioRecorder() {
        completeRecord(true);
    }
}

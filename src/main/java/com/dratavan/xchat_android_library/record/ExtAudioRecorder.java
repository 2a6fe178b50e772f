/*
 * Records microphone audio in one of two ways, chosen by AudioRecorderConfig. The compressed path
 * hands everything to MediaRecorder. The uncompressed path runs an AudioRecord and a background
 * thread that appends raw samples after a 44-byte placeholder; stop then overwrites that
 * placeholder with a real WAV header sized from the file length. Calls must come in the order
 * setOutputFile, prepare, start, stop, release. If prepare fails, it releases everything, and
 * start then does nothing.
 */
package com.dratavan.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file: a WAV file of 16-bit mono PCM at 16 kHz when the config asks
 * for uncompressed sound, else an AAC file. Use: setOutputFile, prepare, start, stop, release.
 */
public class ExtAudioRecorder {
    /**
     * At 16-bit mono, 16000 samples a second make 32000 bytes of audio a second.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * Size of the canonical RIFF/WAVE header that writeWavHeader lays over the file's first bytes.
     */
    private static final int HEADER_SIZE = 44;

    private final AudioRecorderConfig config;
    private String outputFile;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile wavFile;
    private Thread writer;
    /**
     * Volatile so that the writer thread sees the false set by stop and leaves its loop.
     */
    private volatile boolean recording;
    /**
     * Bytes per read, also used as the AudioRecord buffer.
     */
    private int bufferSize;

    public ExtAudioRecorder(AudioRecorderConfig config) {
        this.config = config;
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    public void prepare() {
        try {
            if (config.uncompressed) {
                // SAMPLE_RATE / 5 is 3200 bytes, which is 100 ms of audio at 32000 bytes a second;
                // the larger of that and the platform minimum is used.
                bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // Truncates any old file, then reserves the header bytes so the samples start at
                // offset 44.
                wavFile = new RandomAccessFile(outputFile, "rw");
                wavFile.setLength(0);
                wavFile.write(new byte[HEADER_SIZE]);
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(outputFile);
                mediaRecorder.prepare();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Frees whatever was created before the failure, leaving the fields null so that start
            // returns without recording.
            release();
        }
    }

    public void start() {
        if (mediaRecorder != null) {
            mediaRecorder.start();
            return;
        }
        // The uncompressed path starts only if prepare fully succeeded.
        if (audioRecord == null || wavFile == null
                || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        // Set before the thread starts so that its loop runs at once.
        recording = true;
        audioRecord.startRecording();
        writer = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            try {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        wavFile.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        writer.start();
    }

    /**
     * stop must come before release, because release nulls audioRecord and the rest of this method
     * uses it.
     */
    public void stop() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            return;
        }
        if (!recording) {
            return;
        }
        recording = false;
        audioRecord.stop();
        try {
            // Waits for the writer to finish its last write, so the file length used for the
            // header counts every sample and no write races the header.
            writer.join();
            writeWavHeader();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        try {
            if (wavFile != null) {
                wavFile.close();
                wavFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** RIFF header of a 16-bit mono PCM file, sized from what was written. */
    private void writeWavHeader() throws IOException {
        // Everything after the 44 header bytes is sample data: 10 seconds gives 320000 bytes.
        int dataSize = (int) (wavFile.length() - HEADER_SIZE);
        int byteRate = SAMPLE_RATE * 2;
        wavFile.seek(0);
        wavFile.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, and WAV fields are little-endian, hence
        // reverseBytes. The RIFF size is the file size minus 8: 36 + dataSize.
        wavFile.writeInt(Integer.reverseBytes(36 + dataSize));
        wavFile.writeBytes("WAVEfmt ");
        // The fmt chunk holds size 16, format 1 (PCM), 1 channel, the sample rate, the byte rate,
        // block align 2 and 16 bits per sample.
        wavFile.writeInt(Integer.reverseBytes(16));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        wavFile.writeInt(Integer.reverseBytes(byteRate));
        wavFile.writeShort(Short.reverseBytes((short) 2));
        wavFile.writeShort(Short.reverseBytes((short) 16));
        wavFile.writeBytes("data");
        wavFile.writeInt(Integer.reverseBytes(dataSize));
    }
}

package com.dratavan.xchat_android_library.record;

/**
 * How ExtAudioRecorder records: uncompressed (16-bit mono PCM in a WAV file) or compressed (AAC).
 */
public class AudioRecorderConfig {
    final boolean uncompressed;

    private AudioRecorderConfig(boolean uncompressed) {
        this.uncompressed = uncompressed;
    }

    public static class Builder {
        private boolean uncompressed;

        public Builder setUncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AudioRecorderConfig build() {
            return new AudioRecorderConfig(uncompressed);
        }
    }
}

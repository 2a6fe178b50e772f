package com.evveza.wy.audio.constant;

/**
 * Stand-in for the audio SDK's AudioRecordQuality setting (the SDK is not served; no caller names a value).
 */
public enum AudioRecordQuality {
}

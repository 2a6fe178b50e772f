/*
 * Keeps the music and voice volume levels in DataPrefs under the app context, with static put and
 * get pairs per key.
 */
package com.dratavan.xchat_android_core.audio_engine;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import prefs.DataPrefs;

/**
 * 音量设置信息
 */

public class VolumeSetting {

    public static void putMusicVolume(int volume) {
        DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("volume", volume);
    }

    /**
     * Returns 25 until a music volume has been stored.
     */
    public static int getMusicVolume() {
        return DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getIntOrDefault("volume",
                25);
    }
    public static void putVoiceVolume(int volume) {
        DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("recordingVolume", volume);
    }

    /**
     * The voice (recording) level defaults to 100 when nothing has been stored.
     */
    public static int getVoiceVolume() {
        return DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getIntOrDefault("recordingVolume", 100);
    }
}

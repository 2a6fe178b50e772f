/*
 * Lets the user set two room volumes in a dialog pinned to the bottom of the screen. onCreate
 * seeds each SeekBar from VolumeSetting and then forwards every change. The music bar goes to
 * PlayerModel.seekVolume. The voice bar is written into VolumeSetting and also applied to the
 * audio engine's recording signal volume. Listener supplies empty tracking callbacks, so each bar
 * only overrides onProgressChanged.
 */
package com.dratavan.tutu.music.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.audio_engine.VolumeSetting;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.my.onichat.R;

/**
 * Two volume sliders for the room: the background music's mixing volume and the user's own
 * voice (recording) volume, each 0-100 and kept in VolumeSetting.
 */
public class VoiceSeekDialog extends AppCompatDialog {

    public VoiceSeekDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before the content view is set in onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_seek);
        Window window = getWindow();
        if (window != null) {
            // The dialog spans the full width and is only as tall as its content, anchored at the
            // bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        SeekBar music = findViewById(R.id.sb_music_volume);
        // The progress is set before the listener is attached, so seeding the bar does not call
        // seekVolume.
        music.setProgress(VolumeSetting.getMusicVolume());
        music.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for programmatic changes as well as drags, because fromUser is not
                // checked. The music value is kept only through PlayerModel, while the voice bar
                // writes VolumeSetting itself.
                PlayerModel.get().seekVolume(progress);
            }
        });
        SeekBar voice = findViewById(R.id.sb_voice_volume);
        voice.setProgress(VolumeSetting.getVoiceVolume());
        voice.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is saved first, so the dialog reopens at this level, and then it is
                // applied live to the engine.
                VolumeSetting.putVoiceVolume(progress);
                AudioEngineManager.get().adjustRecordingSignalVolume(progress);
            }
        });
    }

    /**
     * The start and stop tracking callbacks do nothing, so the anonymous listeners above only need
     * onProgressChanged.
     */
    private abstract static class Listener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}

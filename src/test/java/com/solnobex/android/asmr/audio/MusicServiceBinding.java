package com.solnobex.android.asmr.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The test host's part of a service binding: a device hands MusicController's media browser the
 * binder of MusicService; Robolectric binds no service by itself and would hand it null. Call
 * before a screen that reaches MusicController (MainActivity, the rooms, the player) starts.
 */
public final class MusicServiceBinding {
    private MusicServiceBinding() {
    }

    public static void register() {
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        MusicService service = Robolectric.buildService(MusicService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(bind));
    }
}

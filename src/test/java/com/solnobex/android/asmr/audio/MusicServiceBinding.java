package com.solnobex.android.asmr.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The test host's part of a service binding: a device hands MusicController's media browser the
 * binder of MusicService; Robolectric binds no service by itself and would hand it null. Call
 * before a screen that reaches MusicController (MainActivity, the rooms, the player) starts.
 */
public final class MusicServiceBinding {
    private MusicServiceBinding() {
    }

    /** Returns the service bound. */
    public static MusicService register() {
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        MusicService service = Robolectric.buildService(MusicService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(bind));
        return service;
    }

    /**
     * The system's part of a media session: on a device the media-session service hands a
     * controller's action or a media button to the session's callback; Robolectric's session
     * service drops them. This is the callback the service's session registered.
     */
    public static MediaSession.Callback sessionCallback(MusicService service) {
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        Object handler = ReflectionHelpers.getField(session.getMediaSession(), "mCallback");
        return ReflectionHelpers.getField(handler, "mCallback");
    }
}

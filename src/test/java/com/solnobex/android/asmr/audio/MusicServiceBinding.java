package com.solnobex.android.asmr.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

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

    /** The system's part of startService: the intents started for the service so far reach it. */
    public static void deliverStarts(MusicService service) {
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MusicService.class.getName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    /**
     * The system's media-session service for the service's session, which Robolectric's drops: what
     * a controller sends (commands, transport controls, media buttons) reaches the session's
     * callback, and the metadata the session sets reaches the service's own controller. Call right
     * after {@link #register()}; MusicController's singleton is made again, on this session.
     */
    public static void routeSession(MusicService service) {
        ReflectionHelpers.setStaticField(MusicController.class, "instance", null);
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        MediaSession fwk = (MediaSession) session.getMediaSession();
        ISessionCallback callback = ReflectionHelpers.getField(fwk, "mCbStub");
        int pid = Process.myPid();
        int uid = Process.myUid();
        Binder token = new Binder();
        ISessionController controller = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, a) -> {
                    switch (method.getName()) {
                        case "asBinder": return token;
                        case "getPackageName": return service.getPackageName();
                        case "sendCommand": callback.onCommand((String) a[0], pid, uid, (String) a[1], (Bundle) a[2], (ResultReceiver) a[3]); break;
                        case "sendMediaButton": callback.onMediaButtonFromController((String) a[0], pid, uid,
                                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) a[1]));
                            return true;
                        case "play": callback.onPlay((String) a[0], pid, uid); break;
                        case "pause": callback.onPause((String) a[0], pid, uid); break;
                        case "stop": callback.onStop((String) a[0], pid, uid); break;
                        case "next": callback.onNext((String) a[0], pid, uid); break;
                        case "previous": callback.onPrevious((String) a[0], pid, uid); break;
                        case "seekTo": callback.onSeekTo((String) a[0], pid, uid, (Long) a[1]); break;
                        default: break;
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : null;
                });
        ReflectionHelpers.setField(fwk.getSessionToken(), "mBinder", controller);
        ReflectionHelpers.setField((MediaController) session.getController().getMediaController(), "mSessionBinder", controller);
        MediaController own = (MediaController) ((MediaControllerCompat)
                ReflectionHelpers.getField(service, "mediaController")).getMediaController();
        ReflectionHelpers.setField(own, "mSessionBinder", controller);
        ISession real = ReflectionHelpers.getField(fwk, "mBinder");
        ReflectionHelpers.setField(fwk, "mBinder", Proxy.newProxyInstance(ISession.class.getClassLoader(),
                new Class<?>[]{ISession.class}, (proxy, method, a) -> {
                    if (method.getName().equals("setMetadata")) {
                        shadowOf(own).setMetadata((MediaMetadata) a[0]);
                        shadowOf(own).executeOnMetadataChanged((MediaMetadata) a[0]);
                    }
                    return method.invoke(real, a);
                }));
    }
}

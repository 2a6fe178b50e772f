/*
 * Drives MusicService, MainActivity and VoiceApplication together, with MusicServiceBinding
 * supplying the service binding and session routing that Robolectric lacks. Each case starts the
 * API server and binds the service. It routes the session and signs up before MainActivity is
 * built, then starts a playlist in single-play mode. The notification is then inflated from its
 * RemoteViews and its buttons are clicked. tap passes the started-service intents to the service
 * by hand, and tearDown destroys the activity, stops playback and drops the MusicController
 * singleton.
 */
package com.solnobex.android.asmr.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.VoiceApplicationPlayerTest;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;

/**
 * Playback control: the notification's buttons (through MediaButtonReceiver and the
 * collect receiver), a headset's plugs and Bluetooth connections, and the mini player bar of the
 * tabs reach the application's player.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    /**
     * One application object serves both cases, so playback is stopped in tearDown.
     */
    private final VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();
    /**
     * Kept for tearDown, which takes the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;
    /**
     * The service built by register; tearDown destroys it, and tap hands it the started intents.
     */
    private MusicService service;

    @After
    public void tearDown() {
        // The screen goes first, then playback stops while the service still exists, and only then
        // is the service destroyed.
        main.pause().stop().destroy();
        app.stopPlayback();
        service.onDestroy();
        // MusicController's singleton, on this test's session, goes with it
        EventBus.getDefault().unregister(MusicController.getInstance());
        ReflectionHelpers.setStaticField(MusicController.class, "instance", null);
        HomeTestSupport.close();
    }

    /** Taps a view of the notification as the system shows it, and lets the system start the service. */
    private void tap(View notification, int id) throws InterruptedException {
        notification.findViewById(id).performClick();
        HomeTestSupport.idleUntil(() -> true);
        // A notification button starts the service through an intent; Robolectric only records
        // that start, so it is handed to onStartCommand here.
        MusicServiceBinding.deliverStarts(service);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a play/pause key waits out a double tap
    }

    @Test
    public void notificationHeadsetAndPlayerBarControlThePlayer() throws Exception {
        String url = ApiServer.start();
        // All three base addresses point at the local server, so every request, the collect
        // included, reaches it.
        UriProvider.initUri(url, url, url);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        // Register must come before routeSession, and both before MainActivity, which reaches
        // MusicController on creation.
        service = MusicServiceBinding.register();
        MusicServiceBinding.routeSession(service);
        // The returned user id owns the audio added next, so the first track's collect refers to
        // an audio the server knows.
        long uid = HomeTestSupport.signUp("5552401", "Wren");
        List<MediaInfo> tracks = VoiceApplicationPlayerTest.tracks(3, 60);
        tracks.get(0).setMediaId(AsmrRoutes.addAudio(ApiServer.get(), uid, "Rain", tracks.get(0).getLocalUri()));
        for (MediaInfo track : tracks) {
            // Titles are set after the first id changed, so that track's title carries the
            // server's id.
            track.setTitle("Track " + track.getMediaId());
        }
        Env.setFirstOpen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's controller must be ready and idle before a playlist is set, or the
        // isPlaying wait below could not tell a start apart.
        HomeTestSupport.idleUntil(() -> MusicController.getInstance().isStopped());

        app.setPlayMode(VoiceApplication.PLAY_MODE_SINGLE); // a silent track that ends plays again
        app.setPlaylist(tracks, 0);
        HomeTestSupport.idleUntil(() -> MusicController.getInstance().isPlaying());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.player_bar).getVisibility());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1000);
        // Inflating the big view as the system would gives real views whose clicks send the
        // notification's pending intents.
        View shown = notification.bigContentView.apply(app, new FrameLayout(app));

        // From index 0, next moves to 1 and previous back to 0, checked after each tap.
        tap(shown, R.id.notification_action_skip_to_next);
        assertEquals(1, app.currentIndex);
        tap(shown, R.id.notification_action_skip_to_previous);
        assertEquals(0, app.currentIndex);
        tap(shown, R.id.notification_action_play_pause);
        assertFalse(app.isPlaying());
        shown = notification.bigContentView.apply(app, new FrameLayout(app));
        tap(shown, R.id.notification_action_play_pause);
        assertTrue(app.isPlaying());
        tap(shown, R.id.notification_action_collection);
        // Up to 400 rounds of 50 ms, 20 seconds in all, wait for the collect flag to reach the
        // first queued track.
        for (int i = 0; i < 400 && !app.playlist.get(0).isCollected(); i++) {
            Thread.sleep(50); // the collect's reply, on the HTTP client's thread
            ShadowLooper.idleMainLooper();
        }
        assertTrue(app.playlist.get(0).isCollected());

        // a wired headset drawn out pauses; swiping the notification away stops; a Bluetooth headset connected plays
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ShadowLooper.idleMainLooper();
        assertFalse(app.isPlaying());
        // Sending the delete intent starts the service, so its intent must also be handed over
        // before the stop shows.
        notification.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        MusicServiceBinding.deliverStarts(service);
        ShadowLooper.idleMainLooper();
        assertTrue(app.isStopped());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(app.isPlaying());

        // the mini player bar: its cover opens the player, its close button stops and empties the queue
        shadowOf(main.get()).getNextStartedActivity();
        main.get().findViewById(R.id.iv_playing_cover).performClick();
        assertEquals(AudioPlayingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Closing the bar must stop playback, empty the queue and hide the bar, all checked after
        // one looper pass.
        main.get().findViewById(R.id.iv_close_audio).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.isStopped());
        assertTrue(app.playlist.isEmpty());
        assertEquals(View.GONE, main.get().findViewById(R.id.player_bar).getVisibility());
    }

    @Test
    public void theNotificationsCollectButtonTakesASecondTap() throws Exception {
        String url = ApiServer.start();
        UriProvider.initUri(url, url, url);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        service = MusicServiceBinding.register();
        MusicServiceBinding.routeSession(service);
        HomeTestSupport.signUp("5552402", "Wren");
        List<MediaInfo> tracks = VoiceApplicationPlayerTest.tracks(1, 60);
        Env.setFirstOpen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeTestSupport.idleUntil(() -> MusicController.getInstance().isStopped());
        app.setPlayMode(VoiceApplication.PLAY_MODE_SINGLE);
        app.setPlaylist(tracks, 0);
        // The single track loops in single mode, so it stays playing while the collect button is
        // tapped twice.
        HomeTestSupport.idleUntil(() -> MusicController.getInstance().isPlaying());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View shown = shadowOf(manager).getNotification(1000).bigContentView.apply(app, new FrameLayout(app));

        // collected, then taken back
        for (boolean collected : new boolean[] {true, false}) {
            tap(shown, R.id.notification_action_collection);
            // Each wait gives up after 400 rounds of 50 ms, and the assert then reports the value
            // the flag still holds.
            for (int i = 0; i < 400 && app.playlist.get(0).isCollected() != collected; i++) {
                Thread.sleep(50); // the reply, on the HTTP client's thread
                ShadowLooper.idleMainLooper();
            }
            assertEquals(collected, app.playlist.get(0).isCollected());
        }
    }
}

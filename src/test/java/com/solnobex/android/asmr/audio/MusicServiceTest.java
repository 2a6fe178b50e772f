package com.solnobex.android.asmr.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.VoiceApplicationPlayerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/**
 * Job 24, playback control: a headset's or the notification's media key reaches MusicService's
 * session and so the application's player; pause and play from a controller do as well.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void mediaKeysAndControllerActionsReachThePlayer() throws IOException {
        VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();
        MediaSession.Callback session = MusicServiceBinding.sessionCallback(MusicServiceBinding.register());
        app.setPlaylist(VoiceApplicationPlayerTest.tracks(2, 60), 0);

        session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, app.currentIndex);
        assertTrue(app.isPlaying());

        session.onPause();
        ShadowLooper.idleMainLooper();
        assertFalse(app.isPlaying());
        session.onPlay();
        ShadowLooper.idleMainLooper();
        assertTrue(app.isPlaying());
        assertEquals(1, app.currentIndex);
    }
}

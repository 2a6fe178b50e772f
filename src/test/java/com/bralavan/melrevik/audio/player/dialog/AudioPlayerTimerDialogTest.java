/*
 * Plays an audio through the application's player and checks that a custom sleep timer stops it.
 * The test registers a short WAV file on the test server and starts the playing screen. It picks a
 * row from the timer button's menu, sets the dialog's seek bar and confirms. It then advances the
 * main looper's clock and checks that playback is still going partway through the chosen length
 * and has stopped after it, and that the button's countdown text is gone. The tearDown closes the
 * screen and the player, because their state outlives the test.
 */
package com.bralavan.melrevik.audio.player.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.TimerModes;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicServiceBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;

/**
 * The sleep timer: the player's timer button, then its menu's own length, opens the timer
 * dialog, whose chosen minutes stop the application's player when they have run (the button's countdown ends).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioPlayerTimerDialogTest {
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy; it stays null if the
     * test fails before the screen opens.
     */
    private ActivityController<AudioPlayingActivity> screen;

    @Test
    public void aChosenLengthStopsThePlayer() throws Exception {
        AppTestSupport.startServer();
        // The server and the music service binding must be in place before
        // AudioPlayingActivity.start, which plays through the application.
        MusicServiceBinding.register();
        long author = AppTestSupport.signUp("5551724");
        File file = File.createTempFile("silence", ".wav", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A fixed header is written first, and the 8000 zero bytes that follow become the
            // file's body.
            out.write(new byte[]{'R', 'I', 'F', 'F', 44, 31, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0,
                    1, 0, 1, 0, 64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 'd', 'a', 't', 'a', 64, 31, 0, 0});
            out.write(new byte[8000]);
        }
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "rain", "file://" + file.getPath());
        VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();

        // the player's own timer button
        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        // Starting playback does not finish at once, so the screen is looked up only after the
        // application holds current media.
        AppTestSupport.waitFor(() -> app.currentMedia != null);
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);
        Taps.tap(screen.get().findViewById(R.id.view_timer));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the menu's row at position 5, with id 5; the next lines expect this row to open
        // AudioPlayerTimerDialog.
        menu.performItemClick(null, 5, 5);
        // The dialog is shown through the main looper, so it must be idled before getLatestDialog
        // can return the timer dialog rather than the menu.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AudioPlayerTimerDialog timer = (AudioPlayerTimerDialog) ShadowDialog.getLatestDialog();
        SeekBar minutes = timer.findViewById(R.id.seek_bar);
        Taps.assertTappable(minutes);
        // Progress 3 falls between the two 2-minute idles below: playback must still run after the
        // first and be stopped after the second.
        minutes.setProgress(3);
        timer.findViewById(R.id.tv_confirm).performClick();
        assertEquals(TimerModes.TIMER_CUSTOM, app.getTimerMode());

        // Idling by time runs the main looper's delayed messages up to that point, which advances
        // the timer without waiting in real time.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(app.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertFalse(app.isPlaying());
        // the run-out timer no longer counts down on the player's timer button
        assertEquals(screen.get().getString(R.string.audio_player_timer),
                ((TextView) screen.get().findViewById(R.id.tv_timer)).getText().toString());
    }

    @After
    public void tearDown() {
        // the player and its screen would go on into the later tests: its events reach their screens
        if (screen != null) screen.pause().stop().destroy();
        // Releasing the player keeps the next test from starting with this test's media still
        // loaded.
        VoiceApplication.getInstance().releasePlayer();
        AuthModel.get().reset();
    }
}

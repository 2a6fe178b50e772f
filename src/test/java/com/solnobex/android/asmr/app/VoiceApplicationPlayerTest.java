/*
 * Drives VoiceApplication's player directly. Each playlist is built from generated WAV files in
 * the cache dir. After each call the test checks currentIndex, currentMedia, the playlist and the
 * play state. The sleep timer is tested by advancing main-looper time with ShadowLooper.
 * StateRecorder, registered on the default EventBus, counts the play-state and data-set events in
 * the order they arrive. All cases share the one application object, so tearDown releases its
 * player after each.
 */
package com.solnobex.android.asmr.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solnobex.android.asmr.bean.MediaInfo;

import audioevent.AudioDataSetChangedEvent;
import playstate.AudioPlayStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The application's audio player: the queue, the play modes and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class VoiceApplicationPlayerTest {

    /**
     * Robolectric's application is the app's VoiceApplication, so its player fields can be read
     * and called directly.
     */
    private final VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        app.releasePlayer(); // its events would reach the later tests' screens
    }

    @Test
    public void playsTheNextTrackOfThePlaylist() throws IOException {
        List<MediaInfo> list = tracks(3, 600);
        // setPlaylist with index 0 starts the first track, which is why isPlaying holds after
        // playNext.
        app.setPlaylist(list, 0);
        app.playNext();
        assertSame(list.get(1), app.currentMedia);
        assertEquals(1, app.currentIndex);
        assertTrue(app.isPlaying());
        app.playPrevious();
        // From index 1, the first previous goes to 0 and the second wraps to the last index, 2, of
        // the three tracks.
        app.playPrevious();
        assertEquals(2, app.currentIndex);
    }

    @Test
    public void sleepTimerStopsPlaybackWhenItRunsOut() throws IOException {
        // The track lasts 3600 seconds, so only the timer, not the track's end, can stop playback
        // within the 11 minutes advanced here.
        app.setPlaylist(tracks(1, 3600), 0);
        app.setTimerMode(TimerModes.TIMER_10, 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertTrue(app.isPlaying());
        // Five plus six minutes of looper time: the timer ran out in between, stopped playback and
        // set its mode back to 0.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertFalse(app.isPlaying());
        assertEquals(0, app.getTimerMode());
    }

    @Test
    public void queuedMediaPlaysAfterTheCurrentItemOnce() throws IOException {
        StateRecorder subscriber = new StateRecorder();
        EventBus.getDefault().register(subscriber);
        List<MediaInfo> list = tracks(3, 60);
        app.setPlaylist(list, 0);
        // The extra track is the fourth one built, so its media id is 4, none of the list's ids 1
        // to 3.
        MediaInfo extra = tracks(4, 60).get(3);
        app.playMedia(extra);
        assertEquals(4, app.playlist.size());
        // A track not yet queued is inserted just after the current one at index 0, growing the
        // list to 4 and playing it at index 1.
        assertSame(extra, app.playlist.get(1));
        assertEquals(1, app.currentIndex);
        // This track is already queued, so the size stays 4; the earlier insert moved it from
        // index 2 to index 3.
        app.playMedia(list.get(2));
        assertEquals(4, app.playlist.size());
        assertEquals(3, app.currentIndex);
        // A null playlist leaves the current queue as it was rather than emptying it.
        app.setPlaylist(null, 0);
        assertEquals(4, app.playlist.size());
        EventBus.getDefault().unregister(subscriber);
        // the mini player bar hears of the new queue and of the queued item, not of a replay
        assertEquals(2, subscriber.dataSetChanges);
    }

    @Test
    public void pauseResumeStopAndTheirEvents() throws IOException {
        StateRecorder subscriber = new StateRecorder();
        EventBus.getDefault().register(subscriber);
        try {
            // Starting at index 1 records START; the later pause, resume and stop add PAUSE,
            // RESUME and STOP in that order.
            app.setPlaylist(tracks(2, 60), 1);
            app.pausePlayback();
            assertFalse(app.isPlaying());
            app.resumePlayback();
            assertTrue(app.isPlaying());
            app.stopPlayback();
            assertTrue(app.isStopped());
            // Resuming after a stop records START rather than RESUME, and playback continues from
            // the same index, 1.
            app.resumePlayback();
            assertTrue(app.isPlaying());
            assertEquals(1, app.currentIndex);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(Arrays.asList(VoiceApplication.PLAY_STATE_START, VoiceApplication.PLAY_STATE_PAUSE,
                VoiceApplication.PLAY_STATE_RESUME, VoiceApplication.PLAY_STATE_STOP,
                VoiceApplication.PLAY_STATE_START), subscriber.states);
    }

    /** The mini player bar's close empties the queue before its stop arrives: a looped track ending then plays nothing. */
    @Test
    public void aLoopedTrackEndingOnAnEmptiedQueuePlaysNothing() throws Exception {
        StateRecorder subscriber = new StateRecorder();
        EventBus.getDefault().register(subscriber);
        try {
            app.setPlayMode(VoiceApplication.PLAY_MODE_SINGLE);
            // The one-second track ends quickly, and in single mode its end would replay it if the
            // queue still held it.
            app.setPlaylist(tracks(1, 1), 0);
            app.playlist.clear();
            // At most 200 rounds of a 20 ms sleep plus 100 ms of looper time give the player
            // thread time to report completion.
            for (int i = 0; i < 200 && !subscriber.states.contains(VoiceApplication.PLAY_STATE_COMPLETION); i++) {
                Thread.sleep(20); // the end, from the player's own thread
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertTrue(subscriber.states.contains(VoiceApplication.PLAY_STATE_COMPLETION));
        assertTrue(app.playlist.isEmpty());
    }

    public static class StateRecorder {
        final List<Integer> states = new ArrayList<>();
        int dataSetChanges;

        @Subscribe
        public void onEvent(AudioPlayStateEvent event) {
            states.add(event.getPlayState().getState());
        }

        @Subscribe
        public void onDataSetChanged(AudioDataSetChangedEvent event) {
            dataSetChanges++;
        }
    }

    @Test
    public void untilFinishedTimerCountsTheCurrentAudioAndModeZeroCancels() throws IOException {
        app.setPlaylist(tracks(1, 90), 0);
        // The until-finished timer counts the current track's length, so the remaining time equals
        // the track's 90 seconds.
        app.setTimerMode(TimerModes.TIMER_UNTIL_FINISHED, 0);
        assertEquals(90, app.getTimerRemaining());
        app.setTimerMode(0, 0);
        // Two minutes pass the 90 seconds the timer had counted, yet playback goes on because mode
        // 0 cancelled it.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(app.isPlaying());
        assertEquals(0, app.getTimerMode());
    }

    /** Tracks of silence, each a local file. */
    public static List<MediaInfo> tracks(int count, int seconds) throws IOException {
        // Media ids run from 1 to count, so each call yields ids 1, 2 and so on, and each track
        // has its own file.
        List<MediaInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaInfo media = new MediaInfo();
            media.setMediaId(i + 1);
            media.setSeconds(seconds);
            media.setLocalUri(silence(seconds).getPath());
            list.add(media);
        }
        return list;
    }

    /** A WAV file of silence (8 kHz, 8-bit mono). */
    private static File silence(int seconds) throws IOException {
        // createTempFile gives every track a distinct file in the app's cache dir, so tracks never
        // share a path.
        File file = File.createTempFile("silence", ".wav", RuntimeEnvironment.getApplication().getCacheDir());
        // At one byte per sample and 8000 samples a second, the data chunk is 8000 times seconds
        // bytes: 60 seconds gives 480000.
        int size = 8000 * seconds;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("RIFF".getBytes());
            // The RIFF size covers everything after this field: the 36 header bytes that follow
            // plus the data, 480036 for a minute.
            le(out, 36 + size, 4);
            out.write("WAVEfmt ".getBytes());
            // The fmt chunk is 16 bytes: PCM format 1, one channel, 8000 Hz, 8000 bytes a second,
            // 1-byte blocks and 8 bits a sample.
            le(out, 16, 4);
            le(out, 1, 2);
            le(out, 1, 2);
            le(out, 8000, 4);
            le(out, 8000, 4);
            le(out, 1, 2);
            le(out, 8, 2);
            out.write("data".getBytes());
            le(out, size, 4);
            // The data chunk is written as size bytes, all zero.
            out.write(new byte[size]);
        }
        return file;
    }

    private static void le(FileOutputStream out, int value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            // Writes the lowest byte first, as WAV needs; write keeps only the low 8 bits, so 8000
            // (0x1F40) becomes 0x40, 0x1F, 0x00, 0x00.
            out.write(value >> (8 * i));
        }
    }
}

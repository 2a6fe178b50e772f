/*
 * A single shared instance wraps at most one MediaPlayer at a time, with the player, listener and
 * paused flag as shared state. Progress reports run on the main looper. Each new player is
 * prepared asynchronously, and its callbacks check that it is still the current player, so late
 * events from a released player are ignored. Every end of playback goes through releasePlayer,
 * which clears the listener before the ending callback goes to a saved reference.
 */
package player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one voice clip at a time (a file path or URL) and reports to its {@link OnPlayListener}:
 * prepared, the position every 200 ms while playing, completion or an error. Playing another clip
 * interrupts the current one.
 */
public final class AudioPlayerManager2 {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final AudioPlayerManager2 INSTANCE = new AudioPlayerManager2();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private OnPlayListener listener;
    private boolean paused;

    /**
     * Reposts itself every 200 ms only while the player reports that it is playing. Once playback
     * stops, the loop ends until resume or preparation posts it again.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private AudioPlayerManager2() {
    }

    public static AudioPlayerManager2 get() {
        return INSTANCE;
    }

    public static AudioPlayerManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The old player is released before onInterrupted is sent. For example, when clip A is playing
     * and play(B) is called, A's listener gets onInterrupted after A has stopped, and then B
     * starts preparing.
     */
    public void play(String path, OnPlayListener onPlayListener) {
        if (player != null) {
            OnPlayListener previous = listener;
            releasePlayer();
            if (previous != null) {
                previous.onInterrupted();
            }
        }
        listener = onPlayListener;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            // Skips a stale player. It also holds off start when pause was called during
            // preparation.
            if (player != mp || paused) {
                return;
            }
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            handler.post(progress);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player != mp) {
                return;
            }
            OnPlayListener done = listener;
            releasePlayer();
            if (done != null) {
                done.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(mp, "play error " + what + "/" + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for a bad path. fail then reports the exception message,
            // which may be null, through onError.
            fail(mediaPlayer, e.getMessage());
        }
    }

    private void fail(MediaPlayer mp, String error) {
        if (player != mp) {
            return;
        }
        OnPlayListener failed = listener;
        releasePlayer();
        if (failed != null) {
            failed.onError(error);
        }
    }

    /**
     * True from play until release, even while the clip is still preparing, because only the
     * paused flag is checked.
     */
    public boolean isPlaying() {
        return player != null && !paused;
    }

    public boolean isPaused() {
        return player != null && paused;
    }

    public boolean isStopped() {
        return player == null;
    }

    public void pause() {
        if (player != null && !paused) {
            paused = true;
            handler.removeCallbacks(progress);
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void pausePlayback() {
        pause();
    }

    public void resume() {
        if (player != null && paused) {
            paused = false;
            player.start();
            handler.post(progress);
        }
    }

    public void stop() {
        if (player != null) {
            OnPlayListener stopped = listener;
            releasePlayer();
            if (stopped != null) {
                stopped.onStopped();
            }
        }
    }

    public void reset() {
        stop();
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
        // paused is reset so the next player starts unpaused.
        paused = false;
    }
}

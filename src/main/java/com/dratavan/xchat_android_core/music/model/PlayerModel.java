/*
 * Keeps one shared player, reached through get(), that holds its own playlist, the current song
 * and a state, and drives the audio engine's mixing. play starts a given song; with null it
 * resumes a paused song or falls back to the first list entry. playNext steps through the list by
 * position, and pause and stop act only from a matching state. Every state change posts a matching
 * EventBus event, and switching to a different song also posts CurrentMusicUpdateEvent before
 * MusicPlayingEvent.
 */
package com.dratavan.xchat_android_core.music.model;

import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.audio_engine.VolumeSetting;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.event.CurrentMusicUpdateEvent;
import com.dratavan.xchat_android_core.music.event.MusicPauseEvent;
import com.dratavan.xchat_android_core.music.event.MusicPlayingEvent;
import com.dratavan.xchat_android_core.music.event.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间背景音乐：在本地歌单里播放、暂停、切歌，通过音频引擎混音播出。
 * 状态 0 停止，1 播放中，2 暂停；play / playNext 返回负数表示失败（-3 没有歌）。
 */
public class PlayerModel {
    public static final int STATE_STOP = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int ERROR_PLAY_FAILED = -1;
    public static final int ERROR_NO_SONG = -3;

    /**
     * Holds its own list of the song objects. setLocalMusicBeanList replaces them, so later
     * changes to the caller's list don't reach it.
     */
    private final List<LocalMusicBean> playlist = new ArrayList<>();
    private LocalMusicBean current;
    private int state = STATE_STOP;

    public static PlayerModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to get().
     */
    private static final class Helper {
        private static final PlayerModel INSTANCE = new PlayerModel();
    }

    private PlayerModel() {
    }

    public void setLocalMusicBeanList(List<LocalMusicBean> list) {
        playlist.clear();
        // A null or empty list leaves the playlist empty, so playNext, and play(null) without a
        // paused song, then return ERROR_NO_SONG.
        if (list != null) playlist.addAll(list);
    }

    public LocalMusicBean getCurrent() {
        return current;
    }

    public int getState() {
        return state;
    }

    /**
     * Plays the given song, or with null resumes the paused one (or starts the first song).
     */
    public int play(LocalMusicBean bean) {
        if (bean == null) {
            // Resuming needs a paused song still set. A failed resume returns ERROR_PLAY_FAILED
            // and leaves the state at pause.
            if (state == STATE_PAUSE && current != null) {
                if (AudioEngineManager.get().resumeAudioMixing() < 0) return ERROR_PLAY_FAILED;
                state = STATE_PLAYING;
                EventBus.getDefault().post(new MusicPlayingEvent());
                return 0;
            }
            if (playlist.isEmpty()) return ERROR_NO_SONG;
            bean = playlist.get(0);
        }
        AudioEngineManager.get().stopAudioMixing();
        // If the new file fails to start, stop() clears current and posts MusicStopEvent, so
        // listeners see the player stopped rather than stuck on the old song.
        if (AudioEngineManager.get().startAudioMixing(bean.getLocalUri(), false, 1) < 0) {
            stop();
            return ERROR_PLAY_FAILED;
        }
        // Applies the volume saved by VolumeSetting to each newly started mix, so a value set
        // through seekVolume carries over to later songs.
        AudioEngineManager.get().adjustAudioMixingVolume(VolumeSetting.getMusicVolume());
        // Compares references. Playing the same bean object again posts only MusicPlayingEvent,
        // not CurrentMusicUpdateEvent.
        boolean changed = current != bean;
        current = bean;
        state = STATE_PLAYING;
        if (changed) EventBus.getDefault().post(new CurrentMusicUpdateEvent());
        EventBus.getDefault().post(new MusicPlayingEvent());
        return 0;
    }

    /**
     * The song after the current one in the list, wrapping to the first.
     */
    public int playNext() {
        if (playlist.isEmpty()) return ERROR_NO_SONG;
        // indexOf uses equals, which LocalMusicBean doesn't override, so it finds the same object.
        // With no current song, or one no longer in the list, the index is -1 and playback starts
        // at 0. Example: with three songs and current at index 2, (2 + 1) % 3 = 0 wraps to the
        // first.
        int index = current == null ? -1 : playlist.indexOf(current);
        return play(playlist.get((index + 1) % playlist.size()));
    }

    public void pause() {
        // Pausing while stopped or already paused does nothing and posts no event.
        if (state != STATE_PLAYING) return;
        AudioEngineManager.get().pauseAudioMixing();
        state = STATE_PAUSE;
        EventBus.getDefault().post(new MusicPauseEvent());
    }

    public void stop() {
        // Returns early only when already stopped with no song, so a paused song is still stopped,
        // cleared and announced.
        if (state == STATE_STOP && current == null) return;
        AudioEngineManager.get().stopAudioMixing();
        state = STATE_STOP;
        current = null;
        EventBus.getDefault().post(new MusicStopEvent());
    }

    /**
     * Saves the volume first, so the next play() applies it to the new mix, then sets it on the
     * running mix at once.
     */
    public void seekVolume(int volume) {
        VolumeSetting.putMusicVolume(volume);
        AudioEngineManager.get().adjustAudioMixingVolume(volume);
    }
}

/*
 * Shows and drives the shared music player from a bar in the room. The constructor inflates the
 * layout, wires the three buttons and registers the view with the default EventBus, so it gets the
 * player's update, playing, pause and stop events on the main thread. Each event runs refresh(),
 * which reads the current song and state from PlayerModel rather than from the event. Button
 * actions go straight to PlayerModel, and a negative status from play or playNext becomes a toast
 * in showStatus. release() must be called when the bar is no longer used, because the view stays
 * registered until then.
 */
package com.dratavan.tutu.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratavan.tutu.music.activity.MusicListActivity;
import com.dratavan.xchat_android_core.music.event.CurrentMusicUpdateEvent;
import com.dratavan.xchat_android_core.music.event.MusicPauseEvent;
import com.dratavan.xchat_android_core.music.event.MusicPlayingEvent;
import com.dratavan.xchat_android_core.music.event.MusicStopEvent;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's background-music bar (for a user on a mic): the current song, play/pause, next, and
 * the button to the music library. It follows PlayerModel's events until release().
 */
public class MusicPlayerView extends LinearLayout {

    private final TextView songName;
    private final ImageView playPause;

    public MusicPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true for attachToRoot inflates the children into this LinearLayout itself, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_music_player, this, true);
        songName = findViewById(R.id.tv_music_name);
        playPause = findViewById(R.id.iv_music_play_pause);
        playPause.setOnClickListener(v -> togglePlay());
        findViewById(R.id.tv_music_next).setOnClickListener(v -> showStatus(PlayerModel.get().playNext()));
        findViewById(R.id.tv_music_list).setOnClickListener(v -> MusicListActivity.start(getContext()));
        // Registration happens in the constructor, so the view is on the bus for its whole life,
        // and only release() removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Pauses only when the player reports STATE_PLAYING; any other state calls play(null) and
     * reports the returned status. The result of pause() is not checked.
     */
    private void togglePlay() {
        PlayerModel player = PlayerModel.get();
        if (player.getState() == PlayerModel.STATE_PLAYING) {
            player.pause();
        } else {
            showStatus(player.play(null));
        }
    }

    /**
     * Only negative statuses show a toast: ERROR_NO_SONG gets its own message, and any other
     * negative value gets the generic play-failed text. Zero or a positive status shows nothing.
     */
    private void showStatus(int status) {
        if (status == PlayerModel.ERROR_NO_SONG) {
            ToastUtils2.show(getContext().getString(R.string.text_music_status_no_song));
        } else if (status < 0) {
            ToastUtils2.show(getContext().getString(R.string.text_music_status_play_failed));
        }
    }

    /** Shows the player's current song and state. */
    public void refresh() {
        // A null current song means nothing is loaded, and the bar shows the no-song string
        // instead of a name.
        LocalMusicBean current = PlayerModel.get().getCurrent();
        if (current == null) {
            songName.setText(R.string.text_music_no_song_to_play);
        } else {
            songName.setText(current.getSongName());
        }
        // The icon depends only on STATE_PLAYING versus any other state, so each event that
        // reaches refresh can change it.
        playPause.setImageResource(PlayerModel.get().getState() == PlayerModel.STATE_PLAYING
                ? R.mipmap.ic_music_list_play : R.mipmap.ic_music_list_pause);
    }

    /** Stops following the player (the room is left). */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * All four handlers ignore the event's contents and re-read the player, and MAIN thread mode
     * lets them touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(CurrentMusicUpdateEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event) {
        refresh();
    }
}

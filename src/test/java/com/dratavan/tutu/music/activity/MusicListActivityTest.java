/*
 * Seeds the local music table with three rows, two of which share a file path, then opens
 * MusicListActivity and checks the list, the song-count label, playback through the PlayerModel
 * singleton, and deletion. Rx runs on trampoline so that database and model work completes in
 * line. The player is stopped after each test because PlayerModel keeps its state from one test to
 * the next.
 */
package com.dratavan.tutu.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apiserver.ApiServer;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The room's background music: the songs of my library are listed newest first (a file
 * added twice is there once), a tap plays one into the room, and deleting the song being played
 * stops it and drops it from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        PlayerModel.get().stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Only the name and the path are set; two rows with the same path appear as one song in the
     * list.
     */
    private static LocalMusicBean song(String name, String file) {
        LocalMusicBean bean = new LocalMusicBean();
        bean.setSongName(name);
        bean.setLocalUri(file);
        return bean;
    }

    @Test
    public void playsALibrarySongAndDeletingItStopsIt() {
        // the database outlives a test: songs other tests added (a shared song) are not this library's
        AppDataBase.getInstance().getDatabase().execSQL("DELETE FROM local_music");
        // Inserted in the order Rain, Sea, Rain again. The duplicate path leaves 2 songs, and
        // newest first puts Sea at position 0, which the tap below relies on.
        AppDataBase.getInstance().localMusicDao().insertAll(Arrays.asList(
                song("Rain", "/sdcard/Music/rain.mp3"),
                song("Sea", "/sdcard/Music/sea.mp3"),
                song("Rain again", "/sdcard/Music/rain.mp3")));

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The RecyclerView is measured and laid out by hand so that
        // findViewHolderForAdapterPosition finds bound rows to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2 songs", ((TextView) activity.findViewById(R.id.tv_song_num)).getText().toString());

        // Position 0 is Sea, so both the player's current song and the name shown in the bar
        // become Sea.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerModel.STATE_PLAYING, PlayerModel.get().getState());
        assertEquals("Sea", PlayerModel.get().getCurrent().getSongName());
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        // Deleting the song being played stops the player, clears its current song, and removes
        // the row from both the list and the table, leaving 1 in each.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(PlayerModel.STATE_STOP, PlayerModel.get().getState());
        assertNull(PlayerModel.get().getCurrent());
        assertEquals("1 songs", ((TextView) activity.findViewById(R.id.tv_song_num)).getText().toString());
        assertEquals(1, AppDataBase.getInstance().localMusicDao().count());
    }
}

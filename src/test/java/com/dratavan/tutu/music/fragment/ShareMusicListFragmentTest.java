/*
 * Uses RoomTestSupport to open a room as one user and sign in as another, then enters the room,
 * takes a mic seat, opens the more-menu, picks its music item, and follows the music bar's list
 * button into MusicListActivity. There, the share tab lists the server's shared songs; waves.mp3
 * is added, which downloads it from a test media host into the music directory. The local tab's
 * row for it is then tapped to play it. The final check reads the room audio engine's mixing path
 * by reflection and expects the downloaded file's path.
 */
package com.dratavan.tutu.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.dialog.RoomOperationDialog;
import com.dratavan.erban.ui.Taps;
import com.dratavan.tutu.music.activity.MusicListActivity;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;

/**
 * The room's background music: for a user on a mic, the room's more-menu music item shows
 * the music bar, whose library lists the songs users share; one added is downloaded into the
 * user's library, and a tap there plays its file into the room's audio engine.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMusicListFragmentTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        PlayerModel.get().stop();
        RoomTestSupport.tearDown();
    }

    /**
     * An exact 1080 by 1920 measure and layout make a RecyclerView that is not attached to a shown
     * window still create the child rows that the loops scan.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row of waves.mp3 in the list of the library's page shown, once there. */
    private static View row(View root, int list) {
        // The one-slot array lets the lambda hand back the row it found. Each call lays the page
        // out again, because the list fills later from a server load.
        View[] row = new View[1];
        RoomTestSupport.await(() -> {
            layOut(root);
            RecyclerView songs = root.findViewById(list);
            // The list is null while the page is not yet inflated; the null check makes that round
            // return false instead of throwing.
            for (int i = 0; songs != null && i < songs.getChildCount(); i++) {
                TextView name = songs.getChildAt(i).findViewById(R.id.tv_song_name);
                if ("waves.mp3".contentEquals(name.getText())) row[0] = songs.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSharedSongAddedInTheRoomPlaysThroughItsEngine() throws IOException, InterruptedException {
        // The shared song's URL points at a media host that serves 4096 zero bytes, and these are
        // what the add button downloads.
        AsmrRoutes.addSharedMusic(ApiServer.get(), "waves.mp3", AppTestSupport.mediaHost(new byte[4096], "/music/waves.mp3"));
        RoomInfo room = RoomTestSupport.openRoom("5555301", 3, "Music room");
        RoomTestSupport.signIn("5555302");
        RoomTestSupport.onMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives the music directory StatFs figures of 1024 blocks, all free and available, so
        // space queries on it report room.
        ShadowStatFs.registerStats(BasicConfig.INSTANCE.getMusicDir(), 1024, 1024, 1024);
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        // a listener takes a seat: the music is for those on a mic
        RecyclerView seats = ((MicroView) activity.findViewById(R.id.micro_view)).getRecyclerView();
        layOut(seats);
        // Tapping the up image of the seat at position 1 puts this user on a mic; the await then
        // waits until isOwnerOnMic holds.
        seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up_image).performClick();
        RoomTestSupport.await(() -> AvRoomDataManager.get().isOwnerOnMic());

        activity.findViewById(R.id.room_owner_view).performClick();
        RoomOperationDialog menu = (RoomOperationDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.rv_opt_list);
        layOut(items);
        // Menu items are found by their label, matched against the room_music_flag string, not by
        // position.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_name);
            if (activity.getString(R.string.room_music_flag).contentEquals(name.getText())) items.getChildAt(i).performClick();
        }
        // The dialog is dismissed by hand. The music bar shows up later, so its list button is
        // polled for.
        menu.dismiss();
        RoomTestSupport.await(() -> activity.findViewById(R.id.tv_music_list) != null);
        activity.findViewById(R.id.tv_music_list).performClick();
        // Robolectric does not start the next activity by itself, so the intent is taken and built
        // into MusicListActivity here. The controller is kept so the screen can be destroyed at
        // the end.
        Intent library = shadowOf(activity).getNextStartedActivity();
        ActivityController<MusicListActivity> screen = Robolectric.buildActivity(MusicListActivity.class, library).setup();
        MusicListActivity music = screen.get();

        // The decor view is the root that row() lays out and searches, covering the whole window
        // of the music screen.
        View root = music.getWindow().getDecorView();
        music.findViewById(R.id.tv_tab_share).performClick();
        // a search typed and cleared lists every shared song again
        AppTestSupport.waitFor(() -> music.findViewById(R.id.et_search) != null); // the page comes with the next frames
        EditText search = music.findViewById(R.id.et_search);
        // The clear icon must empty the field; otherwise the rain filter would hide waves.mp3 from
        // the row lookup below.
        search.setText("rain");
        Taps.tap(music.findViewById(R.id.iv_delete));
        assertEquals("", search.getText().toString());
        // Adding downloads the file into the user's library; the local tab then lists it, and
        // tapping its row plays it.
        row(root, R.id.rv_share_music).findViewById(R.id.add_btn).performClick();
        music.findViewById(R.id.tv_tab_local).performClick();
        row(root, R.id.recycler_view).performClick();
        // The expected path is waves.mp3 under the same music directory that was given StatFs
        // figures above.
        File file = new File(BasicConfig.INSTANCE.getMusicDir(), "waves.mp3");
        assertEquals(PlayerModel.STATE_PLAYING, PlayerModel.get().getState());
        // the room's engine (the chat-room SDK's, a device here) mixes the downloaded file in
        Object engine = ReflectionHelpers.getField(ReflectionHelpers.getField(AudioEngineManager.get(), "iAudioEngine"), "audioEngine");
        assertEquals(file.getPath(), ReflectionHelpers.getField(engine, "mixingPath"));
        // The music screen built by hand is torn down here so it does not outlive the test.
        screen.pause().stop().destroy();
    }

}

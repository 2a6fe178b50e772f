package com.dratavan.erban.room.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.game.dialog.RoomGameDialog;
import com.dratavan.erban.room.game.dialog.RoomGameWebDialogFragment;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.encrypt.MD5Utils;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.RoomPlayRoutes;

/**
 * Job 51: a room's games: the bottom bar's game button lists the room's games from the stand-in
 * server; picking an H5 party game opens it over the room with the player's uid and token.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    private static JsonObject game(String id, String name, int skipType) {
        JsonObject game = new JsonObject();
        game.addProperty("actId", id);
        game.addProperty("actName", name);
        game.addProperty("skipType", skipType);
        game.addProperty("skipUrl", "https://games.example/" + id);
        return game;
    }

    @Test
    public void picksAPartyGameFromTheRoom() {
        RoomPlayRoutes.addActivity(1, game("g-ludo", "Ludo", 79));
        RoomPlayRoutes.addActivity(1, game("g-dice", "Dice", 79));
        RoomInfo room = RoomTestSupport.openRoom("5555101", 3, "Game night");
        long uid = room.getUid();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.iv_room_bottom_game).performClick();
        RoomGameDialog dialog = (RoomGameDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvGame);
        RoomTestSupport.await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        RoomTestSupport.await(() -> !dialog.isShowing());

        RoomTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("RoomGameWebDialogFragment") != null);
        RoomGameWebDialogFragment web = (RoomGameWebDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RoomGameWebDialogFragment");
        WebView page = web.getView().findViewById(R.id.web_view);
        String token = MD5Utils.getMD5String(uid + "g-dice" + Constants.ROOM_GAME_KEY);
        assertEquals("https://games.example/g-dice?uid=" + uid + "&token=" + token, shadowOf(page).getLastLoadedUrl().replaceAll("&lang=.*", ""));
    }
}

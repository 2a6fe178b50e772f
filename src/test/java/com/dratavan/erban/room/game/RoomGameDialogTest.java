/*
 * Robolectric tests for a room's game list. Each test seeds entries on RoomPlayRoutes (and for
 * party games on GameRoutes), opens and enters a room through RoomTestSupport, then calls pick to
 * tap the bottom-bar game button and a row. Each test then checks which screen opens and with what
 * URL.
 */
package com.dratavan.erban.room.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.fragment.WebDialogFragment;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.game.adapter.RoomGameAdapter;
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

import java.util.concurrent.atomic.AtomicReference;

import apiserver.GameRoutes;
import apiserver.RoomPlayRoutes;

/**
 * A room's games: the bottom bar's game button lists the room's games from the stand-in
 * server; picking an H5 party game opens it over the room with the player's uid and token.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameDialogTest {

    @Before
    public void setUp() {
        // Runs before each test so that every test seeds its own routes and room.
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

    /** Opens the room's games from the bottom bar and picks one. */
    private static void pick(AVRoomActivity activity, String actId) {
        activity.findViewById(R.id.iv_room_bottom_game).performClick();
        // Casting the latest dialog assumes the click just above was the last thing to show one.
        RoomGameDialog dialog = (RoomGameDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvGame);
        RoomGameAdapter games = (RoomGameAdapter) list.getAdapter();
        // The list fills in after the dialog opens, so this waits until a row with the wanted
        // actId is present rather than reading the data at once.
        RoomTestSupport.await(() -> games.getData().stream().anyMatch(game -> actId.equals(game.getActId())));
        // Without a measure and layout pass the RecyclerView builds no view holders, and
        // findViewHolderForAdapterPosition would return null. The 5000-pixel height lets every row
        // be laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < games.getData().size(); i++) {
            if (actId.equals(games.getData().get(i).getActId())) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The dialog closing is the sign that the row click went through.
        RoomTestSupport.await(() -> !dialog.isShowing());
    }

    @Test
    public void picksAnH5GameFromTheRoom() {
        // Both entries go into group 1. The test picks the second one, so the match has to be by
        // actId and not by position.
        RoomPlayRoutes.addActivity(1, game("g-ludo", "Ludo", 79));
        RoomPlayRoutes.addActivity(1, game("g-dice", "Dice", 79));
        RoomInfo room = RoomTestSupport.openRoom("5555101", 3, "Game night");
        long uid = room.getUid();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        pick(activity, "g-dice");
        RoomTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("RoomGameWebDialogFragment") != null);
        RoomGameWebDialogFragment web = (RoomGameWebDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RoomGameWebDialogFragment");
        WebView page = web.getView().findViewById(R.id.web_view);
        // The expected token is the MD5 of uid, actId and the key joined as one string. For
        // example, a uid of 42 hashes "42g-dice" followed by the key.
        String token = MD5Utils.getMD5String(uid + "g-dice" + Constants.ROOM_GAME_KEY);
        // Everything from "&lang=" onward is cut off, so the language value is ignored and must
        // come after the token.
        assertEquals("https://games.example/g-dice?uid=" + uid + "&token=" + token, shadowOf(page).getLastLoadedUrl().replaceAll("&lang=.*", ""));
        RoomTestSupport.await(() -> RoomPlayRoutes.visits("g-dice") == 1);
        // a link on the game's site loads in the page; one to another site opens in the browser
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://games.example/g-dice/2");
        // The first link is on the game's site and replaces the page's last loaded URL. The second
        // link only starts an activity, so the page URL stays at /g-dice/2.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/");
        assertEquals("https://games.example/g-dice/2", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://news.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** A room game the play centre hands to the room's own party games: the owner, a manager, opens it. */
    @Test
    public void theOwnerOpensARoomPartyGame() {
        JsonObject party = game("g-quiz", "Quiz", 76);
        // This entry carries a numeric gameId of 5101, and the GameRoutes game below uses the
        // string "5101". The two are meant to refer to the same game.
        party.addProperty("gameId", 5101);
        RoomPlayRoutes.addActivity(1, party);
        JsonObject quiz = new JsonObject();
        quiz.addProperty("gameId", "5101");
        quiz.addProperty("gameName", "Quiz");
        quiz.addProperty("status", 1);
        quiz.addProperty("gameUrl", "https://games.example/quiz");
        GameRoutes.addGame(quiz);
        RoomInfo room = RoomTestSupport.openRoom("5555102", 3, "Quiz night");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        pick(activity, "g-quiz");
        // The holder is needed because the lambda cannot assign a local variable. If several
        // WebDialogFragments exist, the last one in the manager's list is kept.
        AtomicReference<WebDialogFragment> page = new AtomicReference<>();
        RoomTestSupport.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WebDialogFragment) page.set((WebDialogFragment) fragment);
            }
            return page.get() != null;
        });
        // The page must get the gameUrl from GameRoutes, not the play-centre entry's skipUrl.
        assertEquals("https://games.example/quiz", page.get().requireArguments().getString("url"));
    }

    /** The play centre's party-games entry (no one game) lists the room's party games by name. */
    @Test
    public void thePartyGamesEntryListsTheGames() {
        // This entry has no gameId, unlike the quiz entry in the previous test.
        RoomPlayRoutes.addActivity(1, game("g-party", "Party games", 76));
        JsonObject quiz = new JsonObject();
        quiz.addProperty("gameId", "5103");
        quiz.addProperty("gameName", "Quiz");
        GameRoutes.addGame(quiz);
        RoomInfo room = RoomTestSupport.openRoom("5555103", 3, "Party night");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        pick(activity, "g-party");
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof com.bralavan.melrevik.game.dialog.RoomGameListDialog);
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        RoomTestSupport.await(() -> games.getAdapter().getItemCount() > 0);
        games.measure(0, 0);
        // As in pick, a layout pass is needed before view holders can be read.
        games.layout(0, 0, 1080, 1920);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) games.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_room_event)).getText().toString());
        }
        // Passing the list as the message makes a failure show which names were actually listed.
        org.junit.Assert.assertTrue(names.toString(), names.contains("Quiz"));
    }
}

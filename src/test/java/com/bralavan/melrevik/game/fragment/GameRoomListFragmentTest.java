package com.bralavan.melrevik.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.game.adapter.GameRoomFastMatchAdapter;
import com.bralavan.melrevik.game.adapter.GameRoomListAdapter;
import com.bralavan.melrevik.game.dialog.GameFastMatchInviteDialog;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.game.GameModel;
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.GameRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The game lobby: the operators' games list under fast match; a tap on one starts a fast
 * match on the server, whose match the app keeps, and the app opens the user's own room as a room
 * of that game and goes into it. A user taking invites is pushed the match, and accepting it takes
 * him into the matcher's game room. A second game's match makes the user's room, left open, that game's room.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomListFragmentTest {

    private final JsonObject game = new JsonObject();
    private ActivityController<? extends Activity> screen;
    /** The app's Firebase start puts Crashlytics' crash handler in place, which the later tests don't expect. */
    private final Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();

    private void addGame(String id) {
        game.addProperty("gameId", id);
        game.addProperty("gameName", "Draw and guess");
        game.addProperty("status", 1);
        GameRoutes.addGame(game);
    }

    /** The room screen the app started, with the room it was handed. */
    private static Intent roomStarted(Activity from) throws InterruptedException {
        AppTestSupport.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static GameFastMatchInviteDialog invite() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GameFastMatchInviteDialog && dialog.isShowing()) return (GameFastMatchInviteDialog) dialog;
        }
        return null;
    }

    @Test
    public void aListedGameStartsAFastMatchInTheUsersNewGameRoom() throws InterruptedException {
        HomeTestSupport.start();
        long uid = HomeTestSupport.signUp("5550621", "Cy");
        addGame("21");

        // the lobby is the party tab's games page
        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(3);
        GameRoomListFragment lobby = (GameRoomListFragment) party.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof GameRoomListFragment).findFirst().get();
        Activity host = lobby.requireActivity();
        RecyclerView games = lobby.requireView().findViewById(R.id.rv_fast_match);
        // other tests' games share the catalogue: the row of this one
        GameRoomFastMatchAdapter listed = (GameRoomFastMatchAdapter) games.getAdapter();
        AppTestSupport.waitFor(() -> listed.getData().stream().anyMatch(g -> "21".equals(g.getGameId())));
        assertEquals(View.VISIBLE, games.getVisibility());

        int row = listed.getData().indexOf(listed.getData().stream().filter(g -> "21".equals(g.getGameId())).findFirst().get());
        games.scrollToPosition(row);
        AppTestSupport.row(games, row).performClick();
        AppTestSupport.waitFor(() -> AvRoomDataManager.get().getGameFastMatchResult() != null);
        GameFastMatchResult match = AvRoomDataManager.get().getGameFastMatchResult();
        assertTrue(match.getMatchId() > 0 && match.getMatchTime() > 0);
        assertEquals(uid, roomStarted(host).getLongExtra("ROOM_UID", 0));
        RoomInfo room = AvRoomDataManager.get().getTempRoom();
        assertTrue(room.isValid() && room.getType() == 7 && "21".equals(room.getRoomGameInfo().getGameId()));
    }

    /** His first game's room still open, a second game's match makes it that game's room. */
    @Test
    public void aSecondGamesMatchFindsThatGamesRoom() throws InterruptedException {
        HomeTestSupport.start();
        long uid = HomeTestSupport.signUp("5550626", "Fay");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ChatRoomManager.getModel().openRoom(uid, 7, "26", "Fay's game").blockingGet();
        RxAndroidPlugins.reset();
        addGame("27");

        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(3);
        GameRoomListFragment lobby = (GameRoomListFragment) party.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof GameRoomListFragment).findFirst().get();
        RecyclerView games = lobby.requireView().findViewById(R.id.rv_fast_match);
        GameRoomFastMatchAdapter listed = (GameRoomFastMatchAdapter) games.getAdapter();
        AppTestSupport.waitFor(() -> listed.getData().stream().anyMatch(g -> "27".equals(g.getGameId())));
        int row = listed.getData().indexOf(listed.getData().stream().filter(g -> "27".equals(g.getGameId())).findFirst().get());
        games.scrollToPosition(row);
        AppTestSupport.row(games, row).performClick();
        assertEquals(uid, roomStarted(lobby.requireActivity()).getLongExtra("ROOM_UID", 0));
        assertEquals("27", AvRoomDataManager.get().getTempRoom().getRoomGameInfo().getGameId());
    }

    /** A room opened with a game of the lobby is listed with the game's name, and opens as a room of that game. */
    @Test
    public void aListedGameRoomOpensOnATap() throws InterruptedException {
        HomeTestSupport.start();
        addGame("24");
        HomeTestSupport.signUp("5550624", "Dee");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RoomInfo room = ChatRoomManager.getModel().openRoom(AuthModel.get().getCurrentUid(), 7, "24", "Dee's game").blockingGet().getData();
        HomeTestSupport.signUp("5550625", "Eli");

        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(3);
        GameRoomListFragment lobby = (GameRoomListFragment) party.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof GameRoomListFragment).findFirst().get();
        RecyclerView rooms = lobby.requireView().findViewById(R.id.rv_game_rooms);
        GameRoomListAdapter listed = (GameRoomListAdapter) rooms.getAdapter();
        AppTestSupport.waitFor(() -> listed.getData().stream().anyMatch(r -> r.getRoomId() == room.getRoomId()));
        int row = listed.getData().indexOf(listed.getData().stream().filter(r -> r.getRoomId() == room.getRoomId()).findFirst().get());
        assertEquals("Dee's game", ((TextView) AppTestSupport.row(rooms, row).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Draw and guess", ((TextView) AppTestSupport.row(rooms, row).findViewById(R.id.tv_game_state)).getText().toString());

        AppTestSupport.row(rooms, row).performClick();
        assertEquals(room.getRoomId(), roomStarted(lobby.requireActivity()).getLongExtra("ROOM_UID", 0));
        assertEquals(room.getUid(), AvRoomDataManager.get().getTempRoom().getUid());
        assertEquals("Draw and guess", AvRoomDataManager.get().getTempRoom().getRoomGameInfo().getGameName());
    }

    @Test
    public void anAcceptedInviteEntersTheMatchersGameRoom() throws Exception {
        HomeTestSupport.start();
        addGame("22");
        long matcher = HomeTestSupport.signUp("5550622", "Ann");
        // the matcher's own game room, as the app opens it after his match
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ChatRoomManager.getModel().openRoom(matcher, 7, "22", "Ann's game").blockingGet();
        long invitee = HomeTestSupport.signUp("5550623", "Bo");
        // the invitee takes fast-match invites at any time, as the match settings save it
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        GameModel.INSTANCE.saveGameConfig(invitee, true, "", "").blockingGet();
        RxAndroidPlugins.reset();
        // the app opened before: MainActivity logs in with the saved ticket
        com.dratavan.xchat_android_core.Env.setFirstOpen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screen = main;
        AppTestSupport.waitFor(HomeTestSupport::hearsCommands);

        // the matcher's client starts a fast match of the game
        new URL(ApiServer.get().baseUrl() + "g/quickMatching/v2/match?gameId=22&uid=" + matcher).openStream().close();
        // the new user's sign-in reward dialog may come up after it: the invite is one of the dialogs shown
        AppTestSupport.waitFor(() -> invite() != null);
        GameFastMatchInviteDialog invite = invite();
        assertEquals("Ann invites you to play Draw and guess", ((TextView) invite.findViewById(R.id.tv_message)).getText().toString());
        invite.findViewById(R.id.btn_agree).performClick();
        assertEquals(matcher, roomStarted(main.get()).getLongExtra("ROOM_UID", 0));
        assertEquals(7, AvRoomDataManager.get().getTempRoom().getType());
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        HomeTestSupport.close();
        AvRoomDataManager.get().setGameFastMatchResult(null);
        AvRoomDataManager.get().setTempRoom(null);
        ApiServer.get().<List<JsonObject>>state("game.catalogue", ArrayList::new).remove(game);
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
        Thread.setDefaultUncaughtExceptionHandler(crashes);
    }
}

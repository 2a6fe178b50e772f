package com.bralavan.melrevik.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.GameRoutes;

/**
 * Job 62, the game lobby: the operators' games list under fast match, and a tap on one starts a
 * fast match on the server, whose match the app keeps for the game room.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomListFragmentTest {

    private final JsonObject game = new JsonObject();

    @Test
    public void aListedGameStartsAFastMatch() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5550621");
        game.addProperty("gameId", "21");
        game.addProperty("gameName", "Draw and guess");
        game.addProperty("status", 1);
        GameRoutes.addGame(game);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        GameRoomListFragment lobby = new GameRoomListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lobby).commitNow();
        lobby.setUserVisibleHint(true);
        RecyclerView games = lobby.requireView().findViewById(R.id.rv_fast_match);
        AppTestSupport.waitFor(() -> games.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, games.getVisibility());

        AppTestSupport.row(games, 0).performClick();
        AppTestSupport.waitFor(() -> AvRoomDataManager.get().getGameFastMatchResult() != null);
        GameFastMatchResult match = AvRoomDataManager.get().getGameFastMatchResult();
        assertTrue(match.getMatchId() > 0 && match.getMatchTime() > 0);
        controller.destroy();
    }

    @After
    public void tearDown() {
        AvRoomDataManager.get().setGameFastMatchResult(null);
        ApiServer.get().<List<JsonObject>>state("game.catalogue", ArrayList::new).remove(game);
        AuthModel.get().reset();
    }
}

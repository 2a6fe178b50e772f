/*
 * Drives a game-mode room, which type 7 enters as GameRoomFragment, owned by a freshly signed-up
 * owner. setUp seeds two games and two default wheel options on the API routes, opens the room and
 * enters it, and keeps the room and activity in fields for each test. switchTo picks a game
 * through SwitchGameDialog and waits for the game label to change. The game's page is a WebView
 * added to fl_web_view, and its JS bridge is driven through Robolectric's WebView shadow.
 * savedOptions reads the wheel back from the server through GameModel.
 */
package com.dratavan.erban.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.game.activity.TruthOrDareOptionActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.dialog.SwitchGameDialog;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.game.GameModel;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.GameRoutes;
import ui.game.GameRoomJsInterface;

/** A game-mode room: its owner switches the room's game (leaving closes its page) and sets its truth-or-dare wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameRoomFragmentTest {

    /**
     * Counts setUp runs and is appended to the phone number, so each test's owner gets a new
     * number: 5555200, then 5555201, and so on, while the routes keep data from earlier tests.
     */
    private static int owners;
    private AVRoomActivity activity;
    private RoomInfo room;

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        // Both games point at a blank page, so loading one needs no network.
        for (String name : new String[]{"Ludo", "Dice"}) {
            JsonObject game = new JsonObject();
            game.addProperty("gameId", "g-" + name);
            game.addProperty("gameName", name);
            game.addProperty("gameUrl", "about:blank");
            GameRoutes.addGame(game);
        }
        GameRoutes.addDefaultOption("Sing a song");
        GameRoutes.addDefaultOption("Tell a secret");
        room = RoomTestSupport.openRoom("555520" + owners++, 7, "Game room");
        RoomTestSupport.onMainLooper();
        activity = RoomTestSupport.enterRoom(room);
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theOwnerSwitchesTheGame() {
        assertTrue(RoomTestSupport.roomFragment(activity) instanceof GameRoomFragment);
        Taps.assertTappable(activity.findViewById(R.id.room_owner_view));
        switchTo("Ludo");
        switchTo("Dice");
        assertEquals("g-Dice", RoomTestSupport.serverRoom(room.getUid()).getRoomGameInfo().getGameId());

        // the changed game's page shows in the room; leaving tells it and takes it out
        ViewGroup game = activity.findViewById(R.id.fl_web_view);
        // One child means the switched game's page has been added.
        RoomTestSupport.await(() -> game.getChildCount() == 1);
        Taps.tap(activity.findViewById(R.id.room_close));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_leave));
        // Leaving through the close dialog removes the page again.
        RoomTestSupport.await(() -> game.getChildCount() == 0);
    }

    @Test
    public void theGamePageThatIsReadyGetsThePlayerInThisRoom() {
        // a profile with nick and avatar, as AddUserInfoActivity completes it after a sign-up
        UserInfo profile = new UserInfo();
        // The profile carries the room's uid, which is the signed-in owner's, so it updates his
        // own nick and avatar.
        profile.setUid(room.getUid());
        profile.setNick("Wren");
        profile.setAvatar("https://images.example/wren.png");
        AtomicReference<UserInfo> saved = new AtomicReference<>();
        UserModel.get().requestUpdateUserInfo(profile).subscribe(saved::set);
        // The update must be saved before the switch, so that the page is filled with this
        // profile.
        RoomTestSupport.await(() -> saved.get() != null);
        switchTo("Ludo");
        switchTo("Dice");
        ViewGroup game = activity.findViewById(R.id.fl_web_view);
        RoomTestSupport.await(() -> game.getChildCount() == 1);
        WebView page = (WebView) game.getChildAt(0);

        ((GameRoomJsInterface) shadowOf(page).getJavascriptInterface("androidJsObj"))
                .app_jsInterfaceReadyNotify("{\"code\":\"200\"}");
        // Signalling ready with code 200 makes the app evaluate js_fillUserData on the page; the
        // poll reads the last script that ran.
        RoomTestSupport.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("js_fillUserData"));
        String sent = shadowOf(page).getLastEvaluatedJavascript();
        // The data sent carries this room's id and memberType 1 for the signed-in owner.
        assertTrue(sent, sent.contains("\"roomId\":\"" + room.getRoomId() + "\""));
        assertTrue(sent, sent.contains("\"memberType\":\"1\""));
    }

    private void switchTo(String name) {
        TextView gameType = activity.findViewById(R.id.tv_game_type);
        Taps.tap(gameType);
        // Tapping the game label opens SwitchGameDialog as the latest dialog.
        SwitchGameDialog dialog = (SwitchGameDialog) ShadowDialog.getLatestDialog();
        RecyclerView games = dialog.findViewById(R.id.recyclerView);
        // More than one row means the catalogue has loaded.
        RoomTestSupport.await(() -> games.getAdapter().getItemCount() > 1);
        // the catalogue may hold the games of earlier tests too: the row of this test's game, as the window shows it
        List<GameInfo> catalogue = ((SwitchGameDialog.GameAdapter) games.getAdapter()).getData();
        // The loop below walks the catalogue to the row whose id is g- plus the name; a name that
        // is not in the catalogue makes get run past the list's end and throw.
        int row = 0;
        while (!("g-" + name).equals(catalogue.get(row).getGameId())) row++;
        games.scrollToPosition(row);
        // A copy of row for the lambda, because row itself was changed in the loop and cannot be
        // captured.
        int at = row;
        // The row is bound only after the scroll takes effect, so its holder is awaited.
        RoomTestSupport.await(() -> games.findViewHolderForAdapterPosition(at) != null);
        Taps.tap(games.findViewHolderForAdapterPosition(row).itemView);
        // The label changes only once the server has answered the switch.
        RoomTestSupport.await(() -> name.contentEquals(gameType.getText()));
    }

    private List<TruthOrDareOption> savedOptions() {
        AtomicReference<List<TruthOrDareOption>> options = new AtomicReference<>();
        // Requests the option list for the room's uid with 0 as the second argument, collected
        // asynchronously into the reference.
        GameModel.INSTANCE.getTruthOrDareOptionList(room.getUid(), 0).subscribe(options::set);
        RoomTestSupport.await(() -> options.get() != null);
        return options.get();
    }

    @Test
    public void theOwnerSetsTheWheelButNoBlankOption() {
        TruthOrDareOptionActivity.Companion.start(activity);
        // The options screen is built from the intent that start() queued on the room activity.
        TruthOrDareOptionActivity options = Robolectric.buildActivity(TruthOrDareOptionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = options.findViewById(R.id.list);
        RoomTestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        EditText first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit);

        // A blank option is refused with a toast and no confirm dialog.
        first.setText(" ");
        Taps.tap(options.findViewById(R.id.btn_ok));
        assertEquals(options.getString(R.string.toast_option_must_not_empty), ShadowToast.getTextOfLatestToast());

        first.setText("Dance");
        Taps.tap(options.findViewById(R.id.btn_ok));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming saves the wheel and finishes the screen.
        RoomTestSupport.await(options::isFinishing);
        // The first saved option is the one edited here.
        assertEquals("Dance", savedOptions().get(0).getOptionName());
    }
}

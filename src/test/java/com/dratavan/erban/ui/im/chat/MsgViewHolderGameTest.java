/*
 * Tests game invites sent in one-to-one chats, as seen from both sides. In the first test the
 * inviter sends an invite message built by hand. The friend logs in, opens the chat, taps the
 * invite's status twice and watches message status changes for a game address. The inviter then
 * logs in and must receive a notification of the acceptance. In the second test the inviter picks
 * a game from the chat's game dialog, and the friend accepts the invite in his own chat. Accounts
 * are switched with the looper off and the looper is switched back on before a screen opens.
 */
package com.dratavan.erban.ui.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.game.dialog.GameInviteSelectDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.ImGameAttachment;
import com.dratavan.xchat_android_core.im.game.ImGameInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.game.GameInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.GameRoutes;

/**
 * A game invite in a one-to-one chat: the invited friend accepts it in the chat, the server
 * gives the game's address, the invite then shows as taken, and the inviter is notified of the
 * acceptance with that address; a second tap sent before the answer is refused by the server and
 * told to the user, not thrown. A game picked from the chat's game action invites the partner,
 * whose chat shows the invite he accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderGameTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void anInviteAcceptedInTheChatIsTaken() throws Exception {
        // The returned base URL is the prefix of the game address the server is expected to
        // produce.
        String url = UiSession.start();
        long friend = UiSession.signUp("5550163");
        long inviter = UiSession.signUp("5550164");
        GameInfo game = new GameInfo();
        game.setGameId("7");
        game.setGameName("Ludo");
        ImGameAttachment invite = new ImGameAttachment(35, 351);
        // Status 1 is the invite as sent; the acceptance later reports status 2 for the same
        // message uuid.
        invite.setImGameInfo(new ImGameInfo().setStartUid(inviter).setStatus(1).setStartTime(System.currentTimeMillis()).setGameInfo(game));
        // Addressed to the friend and sent while the inviter, the last account signed up, is the
        // current user.
        IMMessage sent = MessageBuilder.createCustomMessage(String.valueOf(friend), SessionTypeEnum.P2P, invite);
        IMNetEaseManager.get().sendMessageSingle(sent).blockingGet();
        // The friend must be the current user to answer the invite.
        AuthModel.get().login("5550163", "secret1", null).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();

        UiSession.onLooper();
        MainActivity main = UiSession.main();
        NimP2PMessageActivity.start(main, String.valueOf(inviter));
        NimP2PMessageActivity chat = Robolectric.buildActivity(NimP2PMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        String accept = chat.getString(R.string.md5_c8f94003e0ca28145eb589b181e3c06a);
        // The status view may be absent until the invite row is bound, hence the null check before
        // its text is read.
        UiSession.waitFor(() -> chat.findViewById(R.id.tv_status) != null
                && accept.contentEquals(((TextView) chat.findViewById(R.id.tv_status)).getText()));
        // the accepted reply marks the invite with the game's address, then tells the inviter
        List<String> urls = new ArrayList<>();
        // Records the game address of any game message whose status update carries a non-empty
        // one.
        Observer<IMMessage> marked = m -> {
            if (m.getAttachment() instanceof ImGameAttachment && !android.text.TextUtils.isEmpty(((ImGameAttachment) m.getAttachment()).getImGameInfo().getGameUrl())) {
                urls.add(((ImGameAttachment) m.getAttachment()).getImGameInfo().getGameUrl());
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(marked, true);
        chat.findViewById(R.id.tv_status).performClick();
        // The second tap goes out before the first answer returns; the server refuses it, and the
        // refusal shows as the toast checked below.
        chat.findViewById(R.id.tv_status).performClick();
        UiSession.waitFor(() -> !urls.isEmpty());
        // Unregistered once an address has been recorded, so later status changes are not
        // collected.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(marked, false);

        String taken = chat.getString(R.string.md5_742479d619ee241d846f39b0470c1144);
        UiSession.waitFor(() -> taken.contentEquals(((TextView) chat.findViewById(R.id.tv_status)).getText()));
        assertEquals(taken, ((TextView) chat.findViewById(R.id.tv_status)).getText().toString());
        // The refused second tap must end in this toast rather than in an exception.
        UiSession.waitFor(() -> "the game invite is no longer valid".equals(ShadowToast.getTextOfLatestToast()));

        List<CustomNotification> received = new ArrayList<>();
        Observer<CustomNotification> inbox = received::add;
        // Registered before the inviter logs in, so notifications delivered during that login are
        // collected; it is removed once the login returns.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(inbox, true);
        UiSession.offLooper();
        AuthModel.get().login("5550164", "secret1", null).blockingGet();
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(inbox, false);
        // The acceptance is the first notification sent from the friend's account.
        CustomNotification answer = received.stream().filter(n -> n.getFromAccount().equals(String.valueOf(friend))).findFirst().get();
        ImGameInfo accepted = new Gson().fromJson(answer.getContent(), ImGameInfo.class);
        assertEquals(2, accepted.getStatus());
        assertEquals(sent.getUuid(), accepted.getUuId());
        // For game "7", the address is the base URL followed by "oni/game/7?uid=", the inviter's
        // uid, "&receiveUid=" and the friend's uid.
        assertEquals(url + "oni/game/7?uid=" + inviter + "&receiveUid=" + friend, accepted.getGameUrl());
    }

    @Test
    public void aGamePickedFromTheChatsActionInvitesThePartnerWhoAcceptsIt() throws Exception {
        UiSession.start();
        long friend = UiSession.signUp("5550631");
        long inviter = UiSession.signUp("5550632");
        JsonObject ludo = new JsonObject();
        ludo.addProperty("gameId", "8");
        ludo.addProperty("gameName", "Ludo");
        ludo.addProperty("gameIcon", "http://127.0.0.1/ludo.png");
        // Game "8" joins the server's catalogue, which the game dialog lists.
        GameRoutes.addGame(ludo);

        UiSession.onLooper();
        MainActivity main = UiSession.main();
        NimP2PMessageActivity.start(main, String.valueOf(friend));
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        ViewGroup actions = chat.findViewById(R.id.message_actions_layout);
        String game = chat.getString(R.string.action_family_game);
        // Every action whose label matches the game action's text is clicked.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (game.contentEquals(((TextView) actions.getChildAt(i)).getText())) actions.getChildAt(i).performClick();
        }
        Dialog games = ShadowDialog.getLatestDialog();
        // The game action must open this dialog and leave it showing.
        assertTrue(games instanceof GameInviteSelectDialog && games.isShowing());
        RecyclerView list = games.findViewById(R.id.rv_game);
        // other tests' games share the catalogue: the row of this one
        GameInviteSelectDialog.GameAdapter rows = (GameInviteSelectDialog.GameAdapter) list.getAdapter();
        UiSession.waitFor(() -> rows.getData().stream().anyMatch(g -> "8".equals(g.getGameId())));
        // The row index of game "8" is needed because its position depends on what else the
        // catalogue holds.
        int row = rows.getData().indexOf(rows.getData().stream().filter(g -> "8".equals(g.getGameId())).findFirst().get());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled, measured at 480 wide and up to 800 high, and laid out first.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Picking a game sends the invite and closes the dialog.
        UiSession.waitFor(() -> !games.isShowing());
        assertFalse(games.isShowing());

        // The looper is off while the account changes to the friend and back on before his chat
        // opens.
        UiSession.offLooper();
        AuthModel.get().login("5550631", "secret1", null).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        UiSession.onLooper();
        NimP2PMessageActivity.start(main, String.valueOf(inviter));
        // The friend opens his chat with the inviter, where the invite must offer the same accept
        // label as in the first test.
        NimP2PMessageActivity invited = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        String accept = invited.getString(R.string.md5_c8f94003e0ca28145eb589b181e3c06a);
        UiSession.waitFor(() -> invited.findViewById(R.id.tv_status) != null
                && accept.contentEquals(((TextView) invited.findViewById(R.id.tv_status)).getText()));
        // One tap is enough here; the status must then turn to the taken text.
        invited.findViewById(R.id.tv_status).performClick();
        String taken = invited.getString(R.string.md5_742479d619ee241d846f39b0470c1144);
        UiSession.waitFor(() -> taken.contentEquals(((TextView) invited.findViewById(R.id.tv_status)).getText()));
        assertEquals(taken, ((TextView) invited.findViewById(R.id.tv_status)).getText().toString());
    }
}

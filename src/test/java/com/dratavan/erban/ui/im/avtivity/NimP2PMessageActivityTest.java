/*
 * Drives the one-to-one chat screen end to end against the local server and the IM client. Each
 * test signs up its accounts, sets gifts, gold, quick replies or relationships through the route
 * helpers and models, and then opens the chat through AppTestSupport.jump from the main activity.
 * It checks what shows on screen in the chat and, in the first test, what the partner's IM account
 * received. The last signUp before opening the chat decides which account is "me". Login switches
 * made between the two sides are wrapped in offLooper and onLooper.
 */
package com.dratavan.erban.ui.im.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.ui.im.recent.RecentContactsFragment;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LocationCardCustomAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.RoomRoutes;
import apiserver.UiRoutes;

/**
 * A one-to-one chat opened as the app's private-message link opens it: text, a sticker
 * key, an image and a gift sent from the chat, and a room shared to the partner, show in the chat
 * with their view holders and reach the partner; the decoration action opens the store for him.
 * A chat started with a stranger opens with his card and the operators' quick replies, and once
 * the user has sent in it, his own recent chats list the stranger directly; its follow button follows him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NimP2PMessageActivityTest {

    /**
     * Runs after every test, also a failed one, so each test's UiSession.start is matched by an
     * end.
     */
    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void eachKindSentShowsAndReachesThePeer() throws Exception {
        UiSession.start();
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 7);
        rose.addProperty("giftName", "gift 7");
        rose.addProperty("goldPrice", 10);
        // Only gift on the panel's first tile; its price of 10 is what later drops the sender's
        // gold below the 1000 given.
        RoomRoutes.addGift(1, rose);
        String peer = String.valueOf(UiSession.signUp("5550721"));
        UserInfo named = new UserInfo();
        named.setUid(Long.parseLong(peer));
        named.setNick("Peer");
        // Saved while the peer is the current account; the nickname "Peer" is later expected in
        // the chat's first row.
        UserModel.get().requestUpdateUserInfo(named).blockingGet();
        long me = UiSession.signUp("5550722");
        UserModel.get().updateCurrentUserInfo().blockingGet();
        // 1000 gold covers the gift of 10, leaving 990, which is what the wait on gold below 1000
        // detects.
        RoomRoutes.giveGold(me, 1000);
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        AppTestSupport.jump(main, 68, peer);
        // The started intent is kept so the same chat can be opened again later from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, open);
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        ViewGroup actions = chat.findViewById(R.id.message_actions_layout);
        // A new chat starts with one row before anything is sent, so every later count includes
        // it.
        UiSession.waitFor(() -> list.getAdapter().getItemCount() == 1);

        EditText input = chat.findViewById(R.id.message_edit_text);
        input.setText("hello ");
        // The cursor is put at the end so the emoticon lands after "hello ", and the peer later
        // reads "hello [smile]".
        input.setSelection(input.length());
        ((ViewGroup) chat.findViewById(R.id.message_emoticon_picker)).getChildAt(0).performClick();
        chat.findViewById(R.id.message_send_button).performClick();

        actions.getChildAt(0).performClick();
        // The first action starts an activity for result; its intent is needed to deliver the
        // picked image back.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4×4 PNG is written to a temp file; the peer's image attachment must later carry
            // this exact path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        actions.getChildAt(1).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        TextView giftTo = gifts.findViewById(R.id.nick);
        ViewGroup pager = gifts.findViewById(R.id.vp_gift);
        // The panel fills asynchronously: the wait covers the recipient's nick, the pager and at
        // least one tile on its first page.
        UiSession.waitFor(() -> pager.isShown() && giftTo.length() > 0 && pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0)).getChildCount() > 0);
        // the gift is picked by a tap on its tile, as the panel lays it out
        View tile = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // A zero-sized or hidden tile could not be tapped by a user, so the test requires a
        // laid-out, visible tile.
        assertTrue(tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0);
        tile.performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        // Four rows are the opening row plus the text, the image and the gift.
        UiSession.waitFor(() -> list.getAdapter().getItemCount() == 4);

        actions.getChildAt(2).performClick();
        Intent store = shadowOf(chat).getNextStartedActivity();
        assertEquals(DecorationStoreActivity.class.getName(), store.getComponent().getClassName());
        // The store is opened for the partner, so its userId extra must equal the peer's uid.
        assertEquals(Long.parseLong(peer), store.getLongExtra("userId", 0));

        RoomInfo room = new RoomInfo();
        room.setUid(me);
        room.setTitle("My room");
        // The room share goes straight through the manager rather than the chat's actions, yet it
        // must still appear in the chat history.
        IMNetEaseManager.get().sendSharingRoomMessage(1, peer, room);
        UiSession.waitFor(() -> RoomRoutes.gold(me) < 1000);
        // Reopening from the same intent rebuilds the list from stored history instead of from the
        // first screen's in-memory rows.
        chat.finish();
        NimP2PMessageActivity again = UiSession.open(NimP2PMessageActivity.class, open);
        RecyclerView history = again.findViewById(R.id.message_list_view);
        // Five rows: the opening row, text, image, gift and room share, at positions 0 to 4.
        UiSession.waitFor(() -> history.getAdapter().getItemCount() == 5);
        // Row 2 is the image; its body's first child holds the ImageView, whose bitmap must have
        // been decoded.
        ViewGroup pictureBody = (ViewGroup) ((ViewGroup) item(history, 2).findViewById(R.id.message_item_body)).getChildAt(0);
        assertNotNull(((BitmapDrawable) ((ImageView) pictureBody.getChildAt(0)).getDrawable()).getBitmap());
        // The name is looked up through the gift id stored in row 3's attachment, then compared
        // with the name the row displays.
        GiftInfo gift = GiftModel.get().findGiftInfoById(((GiftAttachment) ((MsgAdapter) history.getAdapter()).getItem(3).getAttachment())
                .getGiftReceiveInfo().getGiftId());
        assertEquals(gift.getGiftName(), ((TextView) item(history, 3).findViewById(R.id.gift_name)).getText().toString());
        assertNotNull(item(history, 4).findViewById(R.id.roomShareCoverImg));
        assertEquals("Peer", ((TextView) item(history, 0).findViewById(R.id.tv_nick)).getText().toString());

        // Logging the IM client in as the peer lets the rest of the test read the conversation
        // from his side.
        NIMClient.getService(AuthService.class).login(new LoginInfo(peer, "token-" + peer));
        MsgService im = NIMClient.getService(MsgService.class);
        // The peer's recent-contact entry for me carries the last message, which is the room
        // share.
        RecentContact recent = im.queryRecentContact(String.valueOf(me), SessionTypeEnum.P2P);
        assertTrue(recent.getAttachment() instanceof InAppSharingRoomAttachment);
        List<IMMessage> received = new ArrayList<>();
        im.queryMessageListEx(MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, ""),
                QueryDirectionEnum.QUERY_OLD, 10, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                received.addAll(result);
            }
        });
        // Newest first: 0 is the room share, 1 the gift, 2 the image and 3 the text; the opening
        // row is not one of the four.
        assertEquals(4, received.size());
        assertEquals("hello [smile]", received.get(3).getContent());
        assertEquals(image.getPath(), ((FileAttachment) received.get(2).getAttachment()).getPath());
        assertEquals(gift.getGiftId(), ((GiftAttachment) received.get(1).getAttachment()).getGiftReceiveInfo().getGiftId());
    }

    @Test
    public void aChatStartedWithAStrangerIsListedDirectly() throws Exception {
        UiSession.start();
        // Registered before the chat opens, so it is the single quick reply the chat offers.
        UiRoutes.addChatSwift("Nice to meet you");
        String peer = String.valueOf(UiSession.signUp("5550725"));
        UiSession.signUp("5550726");
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        AppTestSupport.jump(main, 68, peer);
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView quick = chat.findViewById(R.id.message_quick_list);
        MsgAdapter messages = (MsgAdapter) ((RecyclerView) chat.findViewById(R.id.message_list_view)).getAdapter();
        // One quick-reply row, plus the stranger's card as the only message.
        UiSession.waitFor(() -> quick.getChildCount() == 1 && messages.getItemCount() == 1);
        assertEquals("Nice to meet you", ((TextView) quick.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        quick.getChildAt(0).performClick();
        ((EditText) chat.findViewById(R.id.message_edit_text)).setText("are you there?");
        chat.findViewById(R.id.message_send_button).performClick();
        // Three messages: the card, the quick reply sent by its tap and the typed text, in that
        // order, counted with no wait.
        assertEquals(3, messages.getItemCount());
        assertTrue(messages.getItem(0).getAttachment() instanceof LocationCardCustomAttachment);
        assertEquals("Nice to meet you", messages.getItem(1).getContent());
        assertEquals("are you there?", messages.getItem(2).getContent());

        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(MainTabLayout.TAB_MSG).performClick();
        List<String> listed = new ArrayList<>();
        // Each poll clears the list and collects the contact ids of every recent-chat page whose
        // view exists, so repeated polls never add duplicates.
        UiSession.waitFor(() -> {
            Fragment msg = main.getSupportFragmentManager().findFragmentByTag("MainMsgFragment");
            listed.clear();
            for (Fragment page : msg == null ? List.<Fragment>of() : msg.getChildFragmentManager().getFragments()) {
                if (page instanceof RecentContactsFragment && page.getView() != null) {
                    RecyclerView recent = page.requireView().findViewById(R.id.recycler_view);
                    ((RecentContactAdapter) recent.getAdapter()).getData().forEach(c -> listed.add(c.getContactId()));
                }
            }
            return !listed.isEmpty();
        });
        // The stranger must be listed exactly once and be the only entry.
        assertEquals(List.of(peer), listed);

        // the chat's follow button follows him: it goes
        Taps.tap(chat.findViewById(R.id.tv_attention));
        // The follow request finishes asynchronously; the button is gone only after it succeeds.
        UiSession.waitFor(() -> chat.findViewById(R.id.tv_attention).getVisibility() == View.GONE);
        assertEquals(View.GONE, chat.findViewById(R.id.tv_attention).getVisibility());
    }

    /** A chat with one's couple shows their intimacy of 12345 as "12.3K". */
    @Test
    public void aCouplesChatShowsTheirIntimacyInThousands() throws Exception {
        UiSession.start();
        JsonObject card = new JsonObject(); // a couple card (gift type 5) of the relationship tab
        card.addProperty("giftId", 7271);
        card.addProperty("giftType", 5);
        card.addProperty("giftName", "Couple card");
        card.addProperty("goldPrice", 12345);
        RoomRoutes.addGift(3, card);
        long peer = UiSession.signUp("5550727");
        long me = UiSession.signUp("5550728");
        // One card in my backpack is what the courtship request uses.
        RoomRoutes.addToBackpack(me, 7271, 1);
        RelationshipCardSendResult sent = RelationshipModel.getInstance().sendRelationshipCard(peer, 7271).blockingGet();
        AuthModel.get().login("5550727", "secret1", null).blockingGet();
        RelationshipModel.getInstance().courtShipRespond(sent.getCourtshipId(), true).blockingGet();
        AuthModel.get().login("5550728", "secret1", null).blockingGet();
        // The 12345 gold equals the card's price, so one card can be sent.
        RoomRoutes.giveGold(me, 12345);
        RelationshipModel.getInstance().sendRelationshipGift(me, List.of(peer), 0, 7271, 1, 2, 1, false, null, null).blockingGet();
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        AppTestSupport.jump(main, 68, String.valueOf(peer));
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        TextView intimacy = chat.findViewById(R.id.tv_relationship);
        // The intimacy label fills only once the relationship data arrives, so the test waits
        // until it is shown and non-empty.
        UiSession.waitFor(() -> intimacy.isShown() && intimacy.length() > 0);
        // 12345 divided by 1000 is 12.345, which shows with one decimal as "12.3K".
        assertEquals("12.3K", intimacy.getText().toString());
    }

    /** The open chat, given an intent to chat with another partner, turns to him: his name titles it. */
    @Test
    public void aNewIntentTurnsTheChatToItsPartner() throws Exception {
        UiSession.start();
        String[] peers = new String[2];
        for (int i = 0; i < 2; i++) {
            // Phones "5550745" and "5550746" are built from "555074" plus 5 + i; each peer names
            // himself "Peer 0" or "Peer 1" while he is signed in.
            peers[i] = String.valueOf(UiSession.signUp("555074" + (5 + i)));
            UserInfo named = new UserInfo();
            named.setUid(Long.parseLong(peers[i]));
            named.setNick("Peer " + i);
            UserModel.get().requestUpdateUserInfo(named).blockingGet();
        }
        // This sign-up makes the chatting account the current user.
        UiSession.signUp("5550747");
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        AppTestSupport.jump(main, 68, peers[0]);
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        TextView title = chat.findViewById(R.id.tv_toolbar_title);
        UiSession.waitFor(() -> "Peer 0".equals(title.getText().toString()));
        AppTestSupport.jump(main, 68, peers[1]);
        // The second intent goes to the chat that is already open rather than creating a new
        // screen; only the title shows the switch.
        chat.onNewIntent(shadowOf(main).getNextStartedActivity());
        UiSession.waitFor(() -> "Peer 1".equals(title.getText().toString()));
        assertEquals("Peer 1", title.getText().toString());
    }

    /** The message list's row at a position, made and bound as the list makes it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        // Makes and binds a fresh holder of the row's view type, so any position can be checked
        // whether or not the list has laid it out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

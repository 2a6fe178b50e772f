/*
 * Exercises relationship cards end to end. The tests seed a local server through RoomRoutes and
 * DecorationRoutes and switch users' sessions with logIn. They drive the room's gift picker, the
 * receiver's card dialogs and RelationshipModel, then check gold, backpack, relationship lists and
 * events. sendCard underlies cardDialog and the couple set-ups: it lists the card, logs the sender
 * in, stocks his backpack and sends through the model. Only the couple-effect test registers the
 * EventBus handler that fills the effect field, and awaitGiftLists must run before the picker's
 * tabs are switched.
 */
package com.dratavan.erban.avroom.relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.relationship.dialog.ReceiveCoupleCardDialog;
import com.dratavan.erban.avroom.relationship.dialog.ReceiveRelationshipCardDialog;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.user.RelationshipListActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.manager.IMSystemMsgManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.relationship.event.RelationEffectEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.RoomRoutes;
import apiserver.DecorationRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A member sends the room's owner a couple card from the room's gift picker; the owner,
 * told of it in his room, agrees in the card's dialog, and both users' relationship lists show the
 * couple (the sender's card in the room, whose couple opens his profile, and the owner's relationship list screen, whose row
 * opens its profile). A refused card relates no one, and a card is answered once. A card sent again to one's
 * couple adds to their intimacy. A card sent from the backpack is used up; a gift to one's couple has the room
 * play the giver's relation effects.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRelationshipCardDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    /**
     * The last relation effect posted while this object is registered; it stays null until then,
     * and the couple-effect test polls it.
     */
    private RelationEffectEvent effect;

    /**
     * EventBus finds this handler by its annotation and calls it with each RelationEffectEvent
     * posted while the object is registered.
     */
    @Subscribe
    public void onRelationEffect(RelationEffectEvent event) {
        effect = event;
    }

    @After
    public void tearDown() {
        // Only one test registers, so this check keeps the other tests' teardown from
        // unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        IMSystemMsgManager.get().unInit(); // as MainActivity does when it goes
        RoomTestSupport.tearDown();
    }

    /**
     * Every log-in here uses the password secret1, and blocking makes the session current before
     * the next call.
     */
    private static void logIn(String phone) {
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    /** The receiver's dialog for a couple card the sender sends him (gift type 5). */
    private static ReceiveRelationshipCardDialog cardDialog(int giftId, String sender, long receiverUid) {
        RelationshipCardSendResult result = sendCard(giftId, sender, receiverUid);
        // Ends the sender's session after the send; the caller logs the receiver in before
        // answering the card.
        AuthModel.get().reset();
        // A bare AppCompatActivity hosts the dialog, and the send result is the card it shows.
        return new ReceiveRelationshipCardDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), result);
    }

    /** A couple card (gift type 5) in the relationship tab of the gift catalogue. */
    private static void addCard(int giftId) {
        // Price 10: a sender given 10 gold has 0 left once the card is paid, which the picker
        // tests check.
        JsonObject card = new JsonObject();
        card.addProperty("giftId", giftId);
        card.addProperty("giftType", 5);
        card.addProperty("giftName", "Couple card");
        card.addProperty("goldPrice", 10);
        RoomRoutes.addGift(3, card);
    }

    private static RelationshipCardSendResult sendCard(int giftId, String sender, long receiverUid) {
        addCard(giftId);
        logIn(sender);
        // One of the card goes into the sender's backpack before the send.
        RoomRoutes.addToBackpack(AuthModel.get().getCurrentUid(), giftId, 1);
        // Sent through the model, not the picker; the result's courtship id is what
        // courtShipRespond answers later.
        RelationshipCardSendResult result = RelationshipModel.getInstance().sendRelationshipCard(receiverUid, giftId).blockingGet();
        assertTrue(result.isCode());
        return result;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAgreedCardMakesTheTwoACouple() {
        // The card is listed before the room opens, so the lists the picker fetches include it.
        addCard(4901);
        RoomInfo roomInfo = RoomTestSupport.openRoom("5554901", 3, "Card room");
        long receiver = roomInfo.getUid();
        long sender = RoomTestSupport.signIn("5554902");
        // This is exactly the card's price of 10, so the later wait for 0 gold proves the card was
        // paid.
        RoomRoutes.giveGold(sender, 10);
        IMSystemMsgManager.get().init(); // as MainActivity does on start
        RoomTestSupport.onMainLooper();

        // the sender picks the owner in the room's gift picker, the relationship tab's card, sends and confirms
        AVRoomActivity room = RoomTestSupport.enterRoom(roomInfo);
        room.findViewById(R.id.icon_room_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Idling lets the picker's avatar row fill before the tap; the second avatar is the owner
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(((RecyclerView) gifts.findViewById(R.id.avatar_list)).getChildAt(1));
        // Both gift lists must be in before the tab strip is used.
        awaitGiftLists();
        Taps.assertTappable(gifts.findViewById(R.id.tl_gift));
        ((ViewGroup) ((ViewGroup) gifts.findViewById(R.id.tl_gift)).getChildAt(0)).getChildAt(2).performClick();
        Button send = gifts.findViewById(R.id.btn_send);
        // The send button and the confirm dialog's positive button are checked by their text
        // before each press.
        assertEquals(gifts.getContext().getString(R.string.gift_dialog_send), send.getText().toString());
        Taps.tap(send);
        Button confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(gifts.getContext().getString(R.string.text_i_confirm), confirm.getText().toString());
        confirm.performClick();
        // 10 gold minus the card's 10 leaves 0.
        RoomTestSupport.await(() -> RoomRoutes.gold(sender) == 0);

        // the owner, in his room, is told of the card and agrees
        AuthModel.get().login("5554901", "secret1", null).subscribe();
        // The owner's notice comes as a ReceiveCoupleCardDialog, so the wait is on the type of the
        // latest dialog.
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ReceiveCoupleCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.tv_agree).performClick();
        RoomTestSupport.await(() -> !card.isShowing());

        // the sender's card in the room shows his couple, whose profile it opens
        EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(sender)));
        // The profile dialog is taken right after the post, so it is already shown when the post
        // returns.
        Dialog senders = ShadowDialog.getLatestDialog();
        // Lets the relation row load from the server before its first row is tapped.
        RoomTestSupport.awaitReplies();
        Taps.tap(((RecyclerView) senders.findViewById(R.id.rv_relation)).getChildAt(0));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // The uid and nick extras choose whose list the screen shows: here the owner's.
        RelationshipListActivity screen = Robolectric.buildActivity(RelationshipListActivity.class,
                new Intent(card.getContext(), RelationshipListActivity.class).putExtra("uid", receiver).putExtra("nick", "Owner")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        RelationshipListActivity.Adapter mine = (RelationshipListActivity.Adapter) list.getAdapter();
        RoomTestSupport.await(() -> mine.getData().size() == 1);
        Taps.tap(list.getChildAt(0).findViewById(R.id.iv_avatar));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // One row: the sender, as a couple.
        assertEquals(1, mine.getData().size());
        assertEquals(sender, mine.getData().get(0).getRelationUid());
        assertEquals(Relationship.RELATIONSHIP_COUPLE, mine.getData().get(0).getRelationType());
        // With main-thread delivery made trampoline, the blocking load below completes on this
        // thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The sender's own list holds the owner too, so the relation shows on both sides.
        assertEquals(receiver, RelationshipModel.getInstance().loadRelationshipList(sender).blockingGet().get(0).getRelationUid());
    }

    @Test
    public void aRefusedCardRelatesNoOneAndIsAnsweredOnce() {
        // The sender signs in once first, so his account exists before cardDialog logs him in.
        RoomTestSupport.signIn("5554903");
        long receiver = RoomTestSupport.signIn("5554904");
        ReceiveRelationshipCardDialog dialog = cardDialog(4903, "5554903", receiver);
        logIn("5554904");
        // Clears the main-thread hook, so the dialog's replies come through the main looper, as in
        // the app.
        RxAndroidPlugins.reset();
        dialog.show();

        dialog.findViewById(R.id.tv_couple_card_disagree).performClick();
        RoomTestSupport.await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        // Shown again and agreed, the card is not taken: the toast reports it was already
        // answered, and the dialog stays open.
        dialog.show();
        dialog.findViewById(R.id.tv_agree).performClick();
        RoomTestSupport.await(() -> "the card was answered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the card was answered", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The receiver's list stays empty, so the refusal related no one.
        assertTrue(RelationshipModel.getInstance().loadRelationshipList(receiver).blockingGet().isEmpty());
    }

    @Test
    public void aCardSentAgainToOnesCoupleAddsToTheirIntimacy() {
        long sender = RoomTestSupport.signIn("5554905");
        long receiver = RoomTestSupport.signIn("5554906");
        RelationshipCardSendResult card = sendCard(4905, "5554905", receiver);
        logIn("5554906");
        // The receiver accepts by courtship id, which makes the two a couple before the second
        // send.
        RelationshipModel.getInstance().courtShipRespond(card.getCourtshipId(), true).blockingGet();
        logIn("5554905");
        RoomRoutes.giveGold(sender, 30);

        assertTrue(RelationshipModel.getInstance().sendRelationshipGift(sender, List.of(receiver), 0, 4905,
                2, 2, 1, false, null, null).blockingGet().isCode());
        // Intimacy reads 20, and gold is 30 minus 20, which leaves 10: this send cost twice the
        // card's price of 10.
        assertEquals(20, RelationshipModel.getInstance().loadRelationshipValue(sender, receiver).blockingGet().getIntimacy());
        assertEquals(10, RoomRoutes.gold(sender), 0);
    }

    @Test
    public void theRelationshipTabNamesItsCardsAndSendsThePickedOne() {
        addCard(4907);
        // A second card of gift type 7, priced 7 and with seqNo -1; the checks below expect it in
        // the first cell, ahead of the couple card.
        JsonObject buddy = new JsonObject();
        buddy.addProperty("giftId", 4908);
        buddy.addProperty("giftType", 7);
        buddy.addProperty("giftName", "Buddy card");
        buddy.addProperty("goldPrice", 7);
        buddy.addProperty("seqNo", -1);
        RoomRoutes.addGift(3, buddy);
        RoomInfo room = RoomTestSupport.openRoom("5554907", 3, "Cards room");
        long sender = RoomTestSupport.signIn("5554908");
        RoomRoutes.giveGold(sender, 10);
        RoomTestSupport.onMainLooper();

        RoomTestSupport.enterRoom(room).findViewById(R.id.icon_room_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView avatars = gifts.findViewById(R.id.avatar_list);
        // A RecyclerView makes no child views until it is measured and laid out; these fixed sizes
        // create the rows to click.
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1080, 300);
        avatars.getChildAt(1).performClick();
        awaitGiftLists();
        ((ViewGroup) ((ViewGroup) gifts.findViewById(R.id.tl_gift)).getChildAt(0)).getChildAt(2).performClick();
        androidx.viewpager.widget.ViewPager pager = gifts.findViewById(R.id.vp_gift);
        // The page of the switched tab comes later, so the test waits for the pager's first child.
        RoomTestSupport.await(() -> pager.getChildCount() > 0);
        RecyclerView cards = (RecyclerView) pager.getChildAt(0);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        // texts gathers every label in a cell, so contains matches the card's name among them.
        assertTrue(texts(cards.getChildAt(0)).contains("Buddy card"));
        assertTrue(texts(cards.getChildAt(1)).contains("Couple card"));

        // the couple card, picked, is the one sent (and paid)
        cards.getChildAt(1).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gold falls to 0, not 3: the couple card at 10 was paid, not the buddy card at 7.
        RoomTestSupport.await(() -> RoomRoutes.gold(sender) < 10);
        assertEquals(0, RoomRoutes.gold(sender), 0);
    }

    /** A gift to one's couple, the room's owner, has the room play the giver's relation effects. */
    @Test
    public void aGiftToOnesCoupleOnTheMicPlaysTheirEffect() {
        JsonObject rose = new JsonObject(); // the same first general gift as GiftSendControllerTest's
        rose.addProperty("giftId", 7);
        rose.addProperty("giftName", "gift 7");
        rose.addProperty("goldPrice", 10);
        RoomRoutes.addGift(1, rose);
        RoomInfo room = RoomTestSupport.openRoom("5554909", 3, "Couple room");
        long sender = RoomTestSupport.signIn("5554910");
        // The owner accepts the card, so the sender and the owner are a couple before the gift.
        RelationshipCardSendResult card = sendCard(4909, "5554910", room.getUid());
        logIn("5554909");
        RelationshipModel.getInstance().courtShipRespond(card.getCourtshipId(), true).blockingGet();
        logIn("5554910");
        // A Crown headwear with an image URL, which the effect must carry later.
        DecorationRoutes.addHeadwear(4909, "Crown", 10, 10, 7, "http://127.0.0.1/crown-4909.png");
        RoomRoutes.giveGold(sender, 20);
        HeadwearModel.get().buyHeadWearV2(4909, 0).blockingGet();
        HeadwearModel.get().userMyHeadWear(4909, true).blockingGet(); // he wears it
        UserModel.get().updateCurrentUserInfo().blockingGet(); // as his app's start loads him
        RoomTestSupport.onMainLooper();
        // Registered only now, so events posted during the set-up are not caught.
        EventBus.getDefault().register(this);

        RoomTestSupport.enterRoom(room).findViewById(R.id.icon_room_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView avatars = gifts.findViewById(R.id.avatar_list);
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1080, 300);
        avatars.getChildAt(1).performClick();
        awaitGiftLists();
        // Sent without choosing a tab or a gift, and no confirm dialog is pressed.
        gifts.findViewById(R.id.btn_send).performClick();
        RoomTestSupport.await(() -> effect != null);
        // The effect names the giver and the image of the crown he wears.
        assertEquals(sender, effect.getUid());
        assertEquals("http://127.0.0.1/crown-4909.png", effect.getHeadwear()); // drawn on his seat
    }

    /** A card held in the backpack, sent from the gift picker's backpack tab, is used up. */
    @Test
    public void aBackpackCardIsUsedUp() {
        addCard(4911);
        RoomInfo room = RoomTestSupport.openRoom("5554911", 3, "Backpack room");
        long sender = RoomTestSupport.signIn("5554912");
        // One card goes into the backpack; this test gives no gold.
        RoomRoutes.addToBackpack(sender, 4911, 1);
        RoomTestSupport.onMainLooper();

        RoomTestSupport.enterRoom(room).findViewById(R.id.icon_room_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView avatars = gifts.findViewById(R.id.avatar_list);
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1080, 300);
        avatars.getChildAt(1).performClick();
        awaitGiftLists();
        // The backpack list must be loaded before its tab is opened.
        RoomTestSupport.await(() -> GiftDataManager.getInstance().getBackpackGiftList() != null);
        gifts.findViewById(R.id.v_bag_pack).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Trampoline again, so each poll's blocking request completes on this thread; polling ends
        // once the backpack is empty.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RoomTestSupport.await(() -> GiftModel.get().requestKnapsackGiftInfoList().blockingGet().isEmpty());
    }

    /** The general list's answer redraws the page of the tab shown: both lists have come before the tab is switched. */
    private static void awaitGiftLists() {
        RoomTestSupport.await(() -> GiftDataManager.getInstance().getRelationGiftList() != null
                && GiftDataManager.getInstance().getNormalGiftList() != null);
        // After both lists are set, a 100 ms pause and an idle of the main looper run the redraws
        // their replies posted.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt fails the test as an assertion error.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A TextView gives its text, a group gives each child's text followed by '|' depth first, and
     * any other view gives an empty string; a cell holding "Couple card" and "10" reads "Couple
     * card|10|".
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }
}

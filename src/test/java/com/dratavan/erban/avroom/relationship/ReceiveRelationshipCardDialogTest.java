package com.dratavan.erban.avroom.relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.erban.avroom.relationship.dialog.ReceiveRelationshipCardDialog;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 49: a user sends another a couple card; the receiver agrees in the card's dialog, and both
 * users' relationship lists show the couple. A refused card relates no one, and a card is
 * answered once. A card sent again to one's couple adds to their intimacy.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRelationshipCardDialogTest {

    @Before
    public void setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return auth.getCurrentUid();
    }

    private static void logIn(String phone) {
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    /** The receiver's dialog for a couple card the sender sends him (gift type 5). */
    private static ReceiveRelationshipCardDialog cardDialog(int giftId, String sender, long receiverUid) {
        RelationshipCardSendResult result = sendCard(giftId, sender, receiverUid);
        AuthModel.get().reset();
        return new ReceiveRelationshipCardDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), result);
    }

    private static RelationshipCardSendResult sendCard(int giftId, String sender, long receiverUid) {
        JsonObject card = new JsonObject();
        card.addProperty("giftId", giftId);
        card.addProperty("giftType", 5);
        card.addProperty("giftName", "Couple card");
        card.addProperty("goldPrice", 10);
        RoomRoutes.addGift(3, card);
        logIn(sender);
        RelationshipCardSendResult result = RelationshipModel.getInstance().sendRelationshipCard(receiverUid, giftId).blockingGet();
        assertTrue(result.isCode());
        return result;
    }

    @Test
    public void anAgreedCardMakesTheTwoACouple() throws InterruptedException {
        long sender = signUp("5554901");
        long receiver = signUp("5554902");
        ReceiveRelationshipCardDialog dialog = cardDialog(4901, "5554901", receiver);
        logIn("5554902");
        RxAndroidPlugins.reset();
        dialog.show();

        dialog.findViewById(R.id.tv_agree).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<Relationship> mine = RelationshipModel.getInstance().loadRelationshipList(receiver).blockingGet();
        assertEquals(1, mine.size());
        assertEquals(sender, mine.get(0).getRelationUid());
        assertEquals(Relationship.RELATIONSHIP_COUPLE, mine.get(0).getRelationType());
        assertEquals(receiver, RelationshipModel.getInstance().loadRelationshipList(sender).blockingGet().get(0).getRelationUid());
    }

    @Test
    public void aRefusedCardRelatesNoOneAndIsAnsweredOnce() throws InterruptedException {
        signUp("5554903");
        long receiver = signUp("5554904");
        ReceiveRelationshipCardDialog dialog = cardDialog(4903, "5554903", receiver);
        logIn("5554904");
        RxAndroidPlugins.reset();
        dialog.show();

        dialog.findViewById(R.id.tv_couple_card_disagree).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_agree).performClick();
        await(() -> "the card was answered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the card was answered", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertTrue(RelationshipModel.getInstance().loadRelationshipList(receiver).blockingGet().isEmpty());
    }

    @Test
    public void aCardSentAgainToOnesCoupleAddsToTheirIntimacy() {
        long sender = signUp("5554905");
        long receiver = signUp("5554906");
        long stranger = signUp("5554907");
        RelationshipCardSendResult card = sendCard(4905, "5554905", receiver);
        logIn("5554906");
        RelationshipModel.getInstance().courtShipRespond(card.getCourtshipId(), true).blockingGet();
        logIn("5554905");
        RoomRoutes.giveGold(sender, 30);

        assertTrue(RelationshipModel.getInstance().sendRelationshipGift(sender, List.of(receiver), 0, 4905,
                2, 2, 1, false, null, null).blockingGet().isCode());
        assertEquals(20, RelationshipModel.getInstance().loadRelationshipValue(sender, receiver).blockingGet().getIntimacy());
        assertEquals(10, RoomRoutes.gold(sender), 0);
        assertFalse(RelationshipModel.getInstance().sendRelationshipGift(sender, List.of(stranger), 0, 4905,
                1, 2, 1, false, null, null).blockingGet().isCode());
    }
}

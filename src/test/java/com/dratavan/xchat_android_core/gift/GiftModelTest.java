/*
 * Seeds the server with a general gift (id 7, price 10) in list 1 and a level-3 noble gift (id 8,
 * price 100) in list 4. It also puts a room owned by uid 1000 into AvRoomDataManager, with uid 42
 * on mic 0. The tests use GiftModel for catalogue lookups and sending, GiftValueMrg for applying
 * gift-value snapshots to that seat, and GiftModel's chat-room message handler for the
 * received-gift history. The room and the mic map live in a shared singleton, so tearDown empties
 * them, and setUp clears GiftValueMrg's observers.
 */
package com.dratavan.xchat_android_core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Gift rules against the stand-in server: a noble gift needs the noble level, a gift is paid from
 * the sender's gold and adds its value to the receiver on the mic, and the seats show the newest
 * values only; the room's gift records keep the gifts of every message batch.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftModelTest {
    /**
     * Uid of the room's owner; it is passed as a string when gift lists are requested.
     */
    private static final long OWNER = 1000;
    /**
     * Uid of the member on mic 0. Gifts are sent to it and snapshot values carry it, which is how
     * a value reaches the seat.
     */
    private static final long RECEIVER = 42;

    /**
     * Kept so the tests can read the gift value that GiftValueMrg writes onto this seat.
     */
    private RoomQueueInfo seat;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // The first argument is the list the gift is added to: 1 for the general gift, 4 for the
        // noble one. The requests below use the same numbers.
        RoomRoutes.addGift(1, gift(7, 10, false, 0));
        RoomRoutes.addGift(4, gift(8, 100, true, 3));

        RoomInfo room = new RoomInfo();
        room.setUid(OWNER);
        room.setRoomId(9000);
        room.setShowGiftValue(true);
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        ChatRoomMember member = new ChatRoomMember();
        member.setUserId(RECEIVER);
        seat = new RoomQueueInfo(new RoomMicInfo(0), member);
        AvRoomDataManager.get().mMicQueueMemberMap.put(0, seat);
        GiftValueMrg.get().clearObserver();
    }

    @After
    public void tearDown() {
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds the gift JSON the server hands out; the noble flag and level go into isNobleGift and
     * nobleId.
     */
    private static JsonObject gift(int id, int price, boolean noble, int level) {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", id);
        gift.addProperty("giftName", "gift " + id);
        gift.addProperty("goldPrice", price);
        gift.addProperty("isNobleGift", noble);
        gift.addProperty("nobleId", level);
        return gift;
    }

    @Test
    public void listsAreCachedAndNobleGiftsNeedTheLevel() {
        // Requesting a list caches its gifts, so findGiftInfoById below finds ids from both lists
        // without another request.
        GiftListInfo general = GiftModel.get().requestGiftInfoList(String.valueOf(OWNER), 1).blockingGet();
        // the catalogue lasts the run: other tests' gifts share the general list
        assertTrue(general.getGift().stream().anyMatch(gift -> gift.getGiftId() == 7));
        GiftModel.get().requestGiftInfoList(String.valueOf(OWNER), 4).blockingGet();

        GiftInfo rose = GiftModel.get().findGiftInfoById(7);
        GiftInfo crown = GiftModel.get().findGiftInfoById(8);
        assertNotNull(rose);
        // A gift that is not noble is usable without any noble level.
        assertTrue(GiftModel.get().canUseNobleGiftOrNot(rose));
        // a user without a noble title may not send a level-3 noble gift
        assertFalse(GiftModel.get().canUseNobleGiftOrNot(crown));
    }

    @Test
    public void sendingPaysFromGoldAndTheSeatShowsTheValue() {
        GiftModel.get().requestGiftInfoList(String.valueOf(OWNER), 1).blockingGet();
        GiftInfo rose = GiftModel.get().findGiftInfoById(7);
        long me = AuthModel.get().getCurrentUid();
        // A new user has no gold, so sending 2 of a gift priced 10 fails; materialize lets the
        // error be checked.
        Throwable poor = GiftModel.get().sendRoomGift(rose, Collections.singletonList(RECEIVER), 2, null, 1, false)
                .materialize().blockingGet().getError();
        assertNotNull(poor);

        // With 100 gold, 2 x 10 = 20 is paid, leaving 80, and the receiver's value grows by 20.
        RoomRoutes.giveGold(me, 100);
        assertTrue(GiftModel.get().sendRoomGift(rose, Collections.singletonList(RECEIVER), 2, null, 1, false)
                .blockingGet().isSuccess());
        assertEquals(80, RoomRoutes.gold(me), 0.001);

        // Fetches all gift values from the server and applies them with the force flag set, so the
        // receiver's seat then shows 20.
        GiftValueMrg.get().updateRoomGiftValue(GiftValueModel.get().getAll().blockingGet(), true);
        assertEquals(Long.valueOf(20), seat.giftValueData.getLdValue().getValue());
    }

    @Test
    public void anOlderSnapshotDoesNotOverwriteTheSeats() {
        // The snapshot at time 2000 is applied. The one at 1000 is older and is refused without
        // the force flag, so the seat keeps 50.
        assertTrue(GiftValueMrg.get().updateRoomGiftValue(snapshot(2000, 50), false));
        assertFalse(GiftValueMrg.get().updateRoomGiftValue(snapshot(1000, 5), false));
        assertEquals(Long.valueOf(50), seat.giftValueData.getLdValue().getValue());
        // With the force flag set, the older snapshot is applied anyway and the seat drops to 5.
        assertTrue(GiftValueMrg.get().updateRoomGiftValue(snapshot(1000, 5), true));
        assertEquals(Long.valueOf(5), seat.giftValueData.getLdValue().getValue());
    }

    @Test
    public void giftsOfTwoMessageBatchesInARowAreBothListed() {
        // The history is cleared and the Looper idled, so that posted work left from earlier runs
        // before the two batches arrive.
        GiftModel.get().clearReceivedGiftHistory();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the second batch arrives before the first one's list reaches the room's gift records
        GiftModel.get().onReceiveChatRoomMessages(Collections.singletonList(giftMessage("Ann")));
        // The second batch is handed over without idling in between, so both updates are pending
        // when the Looper next runs.
        GiftModel.get().onReceiveChatRoomMessages(Collections.singletonList(giftMessage("Bea")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<ReceivedGiftHistory> history = GiftModel.get().getReceivedGiftHistory().getValue();
        // Newest first: Bea, from the later batch, is at index 0 and Ann at index 1.
        assertEquals(2, history.size());
        assertEquals("Bea", history.get(0).getNick());
        assertEquals("Ann", history.get(1).getNick());
    }

    /**
     * Builds a chat-room message whose gift attachment records one gift 7 sent by the given nick
     * to Kim; only the nick differs between the two batches.
     */
    private static ChatRoomMessage giftMessage(String nick) {
        GiftInfo rose = new GiftInfo();
        rose.setGiftId(7);
        rose.setGiftName("gift 7");
        GiftReceiveInfo info = new GiftReceiveInfo();
        info.setNick(nick);
        info.setTargetNick("Kim");
        info.setGiftInfo(rose);
        info.setGiftNum(1);
        GiftAttachment attachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT);
        attachment.setGiftReceiveInfo(info);
        ChatRoomMessage message = new ChatRoomMessage();
        message.setAttachment(attachment);
        return message;
    }

    /**
     * A one-entry snapshot carrying the receiver's value at the given time; the time decides
     * whether a snapshot counts as newer or older.
     */
    private static RoomGiftValue snapshot(long time, long value) {
        IndexGiftValue v = new IndexGiftValue();
        v.setUid(RECEIVER);
        v.setGiftValue(value);
        RoomGiftValue snapshot = new RoomGiftValue();
        snapshot.setCurrentTime(time);
        snapshot.getGiftValueVos().add(v);
        return snapshot;
    }
}

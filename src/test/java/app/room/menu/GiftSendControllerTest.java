package app.room.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.fragment.WebDialogFragment;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.GiftAvatarAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.HomeRoutes;
import apiserver.RoomRoutes;
import apiserver.WalletRoutes;
import com.dratavan.xchat_android_library.bindinglist.MultiTypeAdapter;
import giftitem.FirstChargeItem;
import giftitem.GiftItemView;
import griditem.GridItem;

/**
 * A member gives the owner a gift from the room's gift button, paid from his gold (too
 * little gold is refused), then one from his backpack, taps the combo it starts to give it again,
 * and casts a magic from the panel's magic tab (with too little gold left, the recharge is offered).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftSendControllerTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void aGiftIsPaidFromGoldAndReachesTheRoom() {
        // the catalogue lasts the run: the same first gift as GiftModelTest's
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 7);
        rose.addProperty("giftName", "gift 7");
        rose.addProperty("goldPrice", 10);
        RoomRoutes.addGift(1, rose);
        JsonObject kiss = new JsonObject();
        kiss.addProperty("magicId", 39);
        kiss.addProperty("magicPrice", 5);
        RoomRoutes.addMagic(kiss);
        RoomInfo room = RoomTestSupport.openRoom("5553901", 3, "Gift room");
        long me = RoomTestSupport.signIn("5553902");
        RoomRoutes.giveGold(me, 15);
        JsonObject star = new JsonObject();
        star.addProperty("giftId", 3901);
        star.addProperty("goldPrice", 10);
        star.addProperty("triggerBanner", true);
        RoomRoutes.addGift(4, star);
        RoomRoutes.addToBackpack(me, 3901, 1);
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        Dialog gifts = openGifts(activity);
        awaitGift(7);
        int was = received();

        Taps.tap(gifts.findViewById(R.id.btn_send));
        RoomTestSupport.await(() -> RoomRoutes.gold(me) == 5);
        RoomTestSupport.await(() -> received() == was + 1);

        Taps.tap(gifts.findViewById(R.id.btn_send));
        RoomTestSupport.await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, RoomRoutes.gold(me), 0.001);
        assertEquals(was + 1, received());

        // the backpack's gift costs no gold; it starts a combo (the panel closes), whose tap is paid
        RoomTestSupport.await(() -> backpack() == 1);
        // the combo's countdown ticks on the computation threads, as on a device
        RxJavaPlugins.setComputationSchedulerHandler(null);
        Taps.tap(gifts.findViewById(R.id.v_bag_pack));
        Taps.tap(gifts.findViewById(R.id.btn_send));
        RoomTestSupport.await(() -> received() == was + 2 && backpack() == 0);
        assertEquals(5, RoomRoutes.gold(me), 0.001);
        RoomRoutes.giveGold(me, 10);
        Taps.tap(activity.findViewById(R.id.v_gift_combo_gift).findViewById(R.id.v_hit_bg));
        RoomTestSupport.await(() -> received() == was + 3);
        assertEquals(5, RoomRoutes.gold(me), 0.001);
        // a magic cast on the owner from the panel's magic tab: paid, its message reaching the room
        List<RoomEvent> magics = new ArrayList<>();
        Disposable listening = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .filter(event -> event.getEvent() == 39).subscribe(magics::add);
        gifts = openGifts(activity);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) gifts.findViewById(R.id.tl_gift)).getChildAt(0);
        Taps.assertTappable(gifts.findViewById(R.id.tl_gift));
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // a user taps once the page shows the magics the panel asked for on opening
        Dialog magicPage = gifts;
        RoomTestSupport.await(() -> org.robolectric.util.ReflectionHelpers.getField(magicPage, "selectedMagic") != null);
        Taps.tap(gifts.findViewById(R.id.btn_sendMagic));
        RoomTestSupport.await(() -> magics.size() == 1);
        listening.dispose();
        assertEquals(0, RoomRoutes.gold(me), 0.001);
        assertEquals(room.getUid(), magics.get(0).getMagicResponseInfo().getTargetUsers().get(0).getUid());
        // with no gold left, a magic is refused with the offer to recharge
        Dialog panel = gifts;
        Taps.tap(panel.findViewById(R.id.btn_sendMagic));
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != panel);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The panel's first-charge pack (a consumeType 3 gift), picked and sent, opens the operators' first-charge offer in the room. */
    @Test
    public void theFirstChargePackOpensTheOffer() {
        HomeRoutes.setFirstChargeOffer("http://127.0.0.1/first-charge.html", "First pack", "http://127.0.0.1/pack.png");
        JsonObject pack = new JsonObject();
        pack.addProperty("giftId", 3903);
        pack.addProperty("consumeType", 3);
        RoomRoutes.addGift(4, pack);
        RoomInfo room = RoomTestSupport.openRoom("5553903", 3, "Charge room");
        RoomTestSupport.signIn("5553904");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        Dialog gifts = openGifts(activity);

        awaitGift(3903);
        pickPrivilegeTile(gifts, tile -> tile instanceof FirstChargeItem);
        gifts.findViewById(R.id.btn_send_single).performClick();

        AtomicReference<WebDialogFragment> offer = new AtomicReference<>();
        RoomTestSupport.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WebDialogFragment) offer.set((WebDialogFragment) fragment);
            }
            return offer.get() != null;
        });
        assertEquals("http://127.0.0.1/first-charge.html", offer.get().requireArguments().getString("url"));
    }

    /** A couple gift picked for the owner shows the giver its price, as the server values it for the two. */
    @Test
    public void aCoupleGiftShowsItsPrice() {
        JsonObject ring = new JsonObject();
        ring.addProperty("giftId", 3905);
        ring.addProperty("giftType", 6);
        ring.addProperty("giftName", "Ring");
        ring.addProperty("goldPrice", 520);
        ring.addProperty("banner", "http://127.0.0.1/ring-banner.png");
        RoomRoutes.addGift(4, ring);
        RoomInfo room = RoomTestSupport.openRoom("5553905", 3, "Ring room");
        RoomTestSupport.signIn("5553906");
        RoomTestSupport.onMainLooper();
        Dialog gifts = openGifts(RoomTestSupport.enterRoom(room));

        awaitGift(3905);
        pickPrivilegeTile(gifts, tile -> tile instanceof GiftItemView && ((GiftItemView) tile).data.getGiftId() == 3905);
        TextView price = gifts.findViewById(R.id.tv_gift_banner_price);
        RoomTestSupport.await(() -> price.getVisibility() == View.VISIBLE && price.getText().toString().contains("Ring"));
        assertTrue(price.getText().toString().contains("520"));
    }

    /** A message typed for a propaganda gift (giftType 13) stays when the giver then taps a receiver on the mic. */
    @Test
    public void aPropagandaGiftsMessageStaysWhenAReceiverIsTapped() {
        JsonObject banner = new JsonObject();
        banner.addProperty("giftId", 3911);
        banner.addProperty("giftType", 13);
        banner.addProperty("giftName", "Banner");
        banner.addProperty("goldPrice", 100);
        RoomRoutes.addGift(4, banner);
        RoomInfo room = RoomTestSupport.openRoom("5553911", 3, "Banner room");
        RoomTestSupport.signIn("5553912");
        RoomTestSupport.onMainLooper();
        Dialog gifts = openGifts(RoomTestSupport.enterRoom(room));

        awaitGift(3911);
        pickPrivilegeTile(gifts, tile -> tile instanceof GiftItemView && ((GiftItemView) tile).data.getGiftId() == 3911);
        TextView message = gifts.findViewById(R.id.et_gift_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.setText("Happy birthday");
        Taps.tap(((RecyclerView) gifts.findViewById(R.id.avatar_list)).getChildAt(1));
        assertEquals("Happy birthday", message.getText().toString());
    }

    /** A radish gift (consumeType 2) picked shows the member's radishes; it is paid in radishes, refused when they are short. */
    @Test
    public void aRadishGiftIsPaidInRadishes() {
        JsonObject carrot = new JsonObject();
        carrot.addProperty("giftId", 3909);
        carrot.addProperty("giftName", "Carrot");
        carrot.addProperty("goldPrice", 10);
        carrot.addProperty("consumeType", 2);
        RoomRoutes.addGift(4, carrot);
        RoomInfo room = RoomTestSupport.openRoom("5553909", 3, "Radish room");
        long me = RoomTestSupport.signIn("5553910");
        WalletRoutes.addRadishes(me, 15);
        RoomRoutes.giveGold(me, 100);
        PayModel.get().getMyRemoteWalletInfo().blockingGet(); // as the Me tab loads it
        RoomTestSupport.onMainLooper();
        Dialog gifts = openGifts(RoomTestSupport.enterRoom(room));
        awaitGift(3909);
        int was = received();

        pickPrivilegeTile(gifts, tile -> tile instanceof GiftItemView && ((GiftItemView) tile).data.getGiftId() == 3909);
        assertEquals("15", ((TextView) gifts.findViewById(R.id.tv_text_gold)).getText().toString());
        gifts.findViewById(R.id.btn_send).performClick();
        RoomTestSupport.await(() -> received() == was + 1);
        gifts.findViewById(R.id.btn_send).performClick();
        RoomTestSupport.await(() -> "radishes not enough".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, RoomRoutes.gold(me), 0.001);
    }

    /** A named member the owner invites to a seat shows his name there and is one of the gift panel's receivers. */
    @Test
    public void aSeatedMemberIsNamedAndOfferedGifts() {
        RoomInfo room = RoomTestSupport.openRoom("5553907", 3, "Seat room");
        long guest = RoomTestSupport.signIn("5553908");
        UserInfo named = new UserInfo();
        named.setUid(guest);
        named.setNick("Lark");
        named.setAvatar("http://127.0.0.1/lark.png");
        UserModel.get().requestUpdateUserInfo(named).blockingGet();
        // the guest's own app enters the room; the owner's then invites him to a seat
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5553907", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        BralaVanRoomModel.getInstance().upMic(room.getRoomId(), 0, true, guest).subscribe((done, error) -> { });
        RoomTestSupport.await(() -> AvRoomDataManager.get().isOnMic(guest));

        RecyclerView seats = ((MicroView) activity.findViewById(R.id.micro_view)).getRecyclerView();
        seats.measure(0, 0);
        seats.layout(0, 0, 1080, 1200);
        TextView nick = seats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nick);
        assertEquals("Lark", nick.getText().toString());
        activity.findViewById(R.id.icon_room_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView avatars = gifts.findViewById(R.id.avatar_list);
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1080, 300);
        avatars.getChildAt(1).performClick();
        MicMemberInfo receiver = ((GiftAvatarAdapter) avatars.getAdapter()).getSelectedMembers().get(0);
        assertEquals(guest, receiver.getUid());
        assertEquals("Lark", receiver.getNick());
        gifts.dismiss();
    }

    /** Waits until the lists the panel asks for as it opens hold the gift, and the panel has shown them. */
    private static void awaitGift(int giftId) {
        RoomTestSupport.await(() -> GiftModel.get().findGiftInfoById(giftId) != null);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the privileges tab and taps its tile that {@code wanted} picks. */
    private static void pickPrivilegeTile(Dialog gifts, Predicate<GridItem> wanted) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) gifts.findViewById(R.id.tl_gift)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        ViewPager pages = gifts.findViewById(R.id.vp_gift);
        RoomTestSupport.await(() -> pages.getChildCount() > 0);
        RecyclerView tiles = (RecyclerView) pages.getChildAt(0);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 600);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (wanted.test(((MultiTypeAdapter) tiles.getAdapter()).getData().get(i))) tiles.getChildAt(i).performClick();
        }
    }

    /** The gifts the room's messages told of since the room was entered. */
    private static int received() {
        List<?> history = GiftModel.get().getReceivedGiftHistory().getValue();
        return history == null ? 0 : history.size();
    }

    /** How many gifts the gift panel's backpack holds. */
    private static int backpack() {
        List<?> gifts = GiftDataManager.getInstance().getBackpackGiftList();
        return gifts == null ? 0 : gifts.size();
    }

    /** Taps the room's gift button and picks the owner as the receiver. */
    private static Dialog openGifts(AVRoomActivity room) {
        room.findViewById(R.id.icon_room_send_gift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView avatars = dialog.findViewById(R.id.avatar_list);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(avatars.getChildAt(1));
        return dialog;
    }
}

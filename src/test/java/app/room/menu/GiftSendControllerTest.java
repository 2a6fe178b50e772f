package app.room.menu;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.RoomRoutes;

/** Job 39: a member gives the owner a gift from the room's gift button, paid from his gold; too little gold is refused. */
@RunWith(RobolectricTestRunner.class)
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
        RoomInfo room = RoomTestSupport.openRoom("5553901", 3, "Gift room");
        long me = RoomTestSupport.signIn("5553902");
        RoomRoutes.giveGold(me, 15);
        RoomTestSupport.onMainLooper();
        Dialog gifts = openGifts(room);

        gifts.findViewById(R.id.btn_send).performClick();
        RoomTestSupport.await(() -> RoomRoutes.gold(me) == 5);
        RoomTestSupport.await(() -> received() == 1);

        gifts.findViewById(R.id.btn_send).performClick();
        RoomTestSupport.await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, RoomRoutes.gold(me), 0.001);
        assertEquals(1, received());
        gifts.dismiss();
    }

    /** The gifts the room's messages told of since the room was entered. */
    private static int received() {
        List<?> history = GiftModel.get().getReceivedGiftHistory().getValue();
        return history == null ? 0 : history.size();
    }

    /** Enters the room, taps its gift button and picks the owner as the receiver. */
    private static Dialog openGifts(RoomInfo room) {
        RoomTestSupport.enterRoom(room).findViewById(R.id.icon_room_send_gift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView avatars = dialog.findViewById(R.id.avatar_list);
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1080, 300);
        avatars.getChildAt(1).performClick();
        return dialog;
    }
}

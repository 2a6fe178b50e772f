/*
 * Feeds four gifts straight into a GiftView inflated into a bare Robolectric activity, then checks
 * which banner row shows which sender and count. It checks the rows once right after the gifts
 * arrive, and again after the main looper's clock moves three seconds on. A RoomInfo is set as
 * AvRoomDataManager's current room before the view is inflated.
 */
package com.dratavan.erban.avroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A gift's receiving side: in an anchor-mode room each gift received shows in the gift banner
 * bar; three rows show at once, and a fourth gift waits for the first row to end.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftViewTest {

    @After
    public void tearDown() {
        // The data manager is a singleton shared across tests, so the room set in the test is
        // cleared here to keep it out of later tests.
        AvRoomDataManager.get().mCurrentRoomInfo = null;
    }

    /**
     * Every gift goes from uid 1 to "Bob" (uid 2) with gift id 7, and only nick and count vary.
     * Rows are told apart by those two, e.g. gift("Alice3", 3) is expected to show "Alice3" and
     * "x3".
     */
    private static GiftReceiveInfo gift(String nick, int giftNum) {
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(7);
        giftInfo.setGiftName("Rose");
        GiftReceiveInfo info = new GiftReceiveInfo();
        info.setUid(1);
        info.setNick(nick);
        info.setTargetUid(2);
        info.setTargetNick("Bob");
        info.setGiftNum(giftNum);
        info.setGiftInfo(giftInfo);
        return info;
    }

    /**
     * Casts whatever view has that id to a TextView, so an id missing from the row fails the test
     * with an exception rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void giftsReceivedShowInTheBannerRowsInTurn() {
        RoomInfo room = new RoomInfo();
        room.setType(2);
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftView giftView = (GiftView) LayoutInflater.from(activity).inflate(R.layout.layout_room_gift_view, null);
        activity.setContentView(giftView);

        // Gift i carries nick "Alice" + i and count i. The fourth gift, Alice4, arrives while all
        // three rows are taken.
        for (int i = 1; i <= 4; i++) {
            giftView.onGiftReceived(gift("Alice" + i, i));
        }
        View row1 = giftView.findViewById(R.id.gift_layout_1);
        View row3 = giftView.findViewById(R.id.gift_layout_3);
        assertEquals(View.VISIBLE, row3.getVisibility());
        assertEquals("Alice3", text(row3, R.id.tv_nick));
        assertEquals("x3", text(row3, R.id.tv_gift_num));
        assertEquals("Alice1", text(row1, R.id.tv_nick));
        // Only containment is checked, so extra text around the receiver's name in this view does
        // not fail the test.
        assertTrue(text(row1, R.id.tv_receiver).contains("Bob"));

        // idleFor moves the paused main looper three seconds forward and runs the callbacks due by
        // then. Afterwards the first row is expected to show the waiting fourth gift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, row1.getVisibility());
        assertEquals("Alice4", text(row1, R.id.tv_nick));
    }
}

/*
 * Enters a type 8 room as its owner and checks the interactive fragment's views: the seats and the
 * owner's halo show. The middle charm value stays hidden until the owner turns it on from the
 * more-menu, which first sets the AvRoomDataManager flag and then shows the view.
 */
package com.dratavan.erban.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.dialog.RoomOperationDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The interactive room (type 8): its seats and the owner's halo show, and its middle charm value once turned on. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveModeRoomFragmentTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theOwnersCharmValueShowsInTheMiddle() {
        RoomInfo room = RoomTestSupport.openRoom("5558801", 8, "Interactive room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        assertTrue(RoomTestSupport.roomFragment(activity) instanceof InteractiveModeRoomFragment);
        View giftValue = activity.findViewById(R.id.middle_gift_value_view);
        RoomTestSupport.await(() -> activity.findViewById(R.id.img_owner_halo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.micro_view).getVisibility());
        // The charm value is hidden by default, before the owner turns it on.
        assertEquals(View.GONE, giftValue.getVisibility());

        // the owner turns the charm values on from the room's more-menu
        activity.findViewById(R.id.room_owner_view).performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_opt_list);
        // The menu's list is measured and laid out by hand, large enough for every row to be bound
        // as a child.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_name);
            // Rows are matched by their shown name rather than by position, so the menu's order
            // does not matter.
            if (activity.getString(R.string.open_gift_value_text).contentEquals(name.getText())) items.getChildAt(i).performClick();
        }
        // The shared flag is set first, and the view follows it.
        RoomTestSupport.await(() -> AvRoomDataManager.get().isShowGiftValue());
        RoomTestSupport.await(() -> giftValue.getVisibility() == View.VISIBLE);
    }
}

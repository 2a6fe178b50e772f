package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 43: the owner turns the charm values on from the room's more-menu; the server keeps the room's switch. */
@RunWith(RobolectricTestRunner.class)
public class RoomOperationDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theOwnerTurnsTheCharmValuesOn() {
        RoomInfo room = RoomTestSupport.openRoom("5554301", 3, "Menu room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.room_owner_view).performClick();
        RoomOperationDialog menu = (RoomOperationDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.rv_opt_list);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        String open = activity.getString(R.string.open_gift_value_text);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_name);
            if (open.contentEquals(name.getText())) items.getChildAt(i).performClick();
        }
        RoomTestSupport.await(() -> RoomTestSupport.serverRoom(room.getUid()).isShowGiftValue());
        assertTrue(RoomTestSupport.serverRoom(room.getUid()).isShowGiftValue());
        menu.dismiss();
    }
}

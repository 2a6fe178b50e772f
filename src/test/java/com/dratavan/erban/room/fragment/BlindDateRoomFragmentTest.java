package com.dratavan.erban.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 47: the blind-date room: its owner leads the date round by round. */
@RunWith(RobolectricTestRunner.class)
public class BlindDateRoomFragmentTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theOwnerStartsTheDate() {
        RoomInfo room = RoomTestSupport.openRoom("5554701", 6, "Date room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        assertTrue(RoomTestSupport.roomFragment(activity) instanceof BlindDateRoomFragment);
        TextView action = activity.findViewById(R.id.tv_action);
        TextView round = activity.findViewById(R.id.tv_course);
        RoomTestSupport.await(() -> activity.getString(R.string.text_start).contentEquals(action.getText()));
        assertEquals(activity.getString(R.string.guests_are_seated), round.getText().toString());

        action.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomTestSupport.await(() -> activity.getString(R.string.guest_exchange).contentEquals(round.getText()));
        assertEquals(activity.getString(R.string.next_step), action.getText().toString());
        assertEquals(2, RoomTestSupport.serverRoom(room.getUid()).getDatingStatus());
    }
}

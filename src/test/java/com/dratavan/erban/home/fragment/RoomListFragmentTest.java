package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user without a room taps the party tab's open-room button; the room is opened on the
 * server and the user lands in it; the tab's card then shows it under its owner's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomListFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void openRoomButtonOpensAndEntersMyRoom() throws InterruptedException {
        HomeTestSupport.start();
        long me = HomeTestSupport.signUp("5551350", "Opener");
        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        // the tab's first page, where a user opens his room
        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(0, false);
        View open = party.requireView().findViewById(R.id.img_open_room);
        HomeTestSupport.idleUntil(() -> open.getVisibility() == View.VISIBLE);

        Taps.tap(open);
        HomeTestSupport.idleUntil(() -> shadowOf(party.requireActivity()).peekNextStartedActivity() != null);
        Intent room = shadowOf(party.requireActivity()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(me, room.getLongExtra("ROOM_UID", 0));

        assertTrue(AvRoomDataManager.get().getTempRoom().isValid());
        assertEquals(me, AvRoomDataManager.get().getTempRoom().getUid());

        // back on the party tab (from another tab): its card shows the room, named after its owner, and opens it
        ViewGroup tabs = party.requireActivity().findViewById(R.id.main_tab_layout);
        Taps.tap(tabs.getChildAt(MainTabLayout.TAB_HOME));
        Taps.tap(tabs.getChildAt(MainTabLayout.TAB_PARTY));
        TextView name = party.requireView().findViewById(R.id.tv_room_name);
        HomeTestSupport.idleUntil(() -> "Opener".contentEquals(name.getText()));
        assertTrue(name.isShown());
        Taps.tap(party.requireView().findViewById(R.id.img_open_room_bg));
        HomeTestSupport.idleUntil(() -> shadowOf(party.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(me, shadowOf(party.requireActivity()).getNextStartedActivity().getLongExtra("ROOM_UID", 0));
    }
}

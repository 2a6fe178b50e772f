package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.adapter.RoomGridListAdapter;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: the party tab's my-room card and its new-rooms page (newest first) show the rooms opened
 * on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHomeFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void partyTabShowsMyRoomAndNewRooms() throws InterruptedException {
        HomeTestSupport.start();
        HomeTestSupport.signUp("5551181", "Host");
        HomeTestSupport.openRoom("Night Talk");
        HomeTestSupport.signUp("5551180", "Guest");
        HomeTestSupport.openRoom("My Corner");

        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        TextView myRoom = party.requireView().findViewById(R.id.tv_room_name);
        HomeTestSupport.idleUntil(() -> "My Corner".contentEquals(myRoom.getText()));
        assertEquals("My Corner", myRoom.getText().toString());

        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        PopularRoomListFragment newRooms = null;
        for (Fragment page : party.getChildFragmentManager().getFragments()) {
            if (page instanceof PopularRoomListFragment && page.requireArguments().getBoolean("type")) {
                newRooms = (PopularRoomListFragment) page;
            }
        }
        RecyclerView list = newRooms.requireView().findViewById(R.id.recycler_view);
        HomeTestSupport.idleUntil(() -> ((RoomGridListAdapter) list.getAdapter()).getData().size() >= 2);
        RoomGridListAdapter rooms = (RoomGridListAdapter) list.getAdapter();
        assertEquals("My Corner", rooms.getData().get(0).getTitle());
        assertEquals("Night Talk", rooms.getData().get(1).getTitle());
    }
}

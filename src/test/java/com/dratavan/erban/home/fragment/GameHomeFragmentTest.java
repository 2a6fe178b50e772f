/*
 * Opens the party tab under Robolectric after two accounts have each opened a room on the test
 * server, in a set order, so the newest-first order can be checked. Two PopularRoomListFragment
 * pages share the tab's pager and are told apart only by their boolean "type" argument: true for
 * the new-rooms page, false for the popular page. The test checks the my-room card, both room
 * lists, and that the popular page's two tab images start the rank and influence activities.
 */
package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.activity.InfluenceActivity;
import com.dratavan.erban.home.activity.RankingListActivity;
import com.dratavan.erban.home.adapter.RoomGridListAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.RoomRoutes;

/**
 * The party tab's my-room card and its new-rooms page (newest first) show the rooms opened
 * on the server; its popular page lists the live rooms and its tabs open the rank lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameHomeFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void partyTabShowsMyRoomAndNewRooms() throws InterruptedException {
        HomeTestSupport.start();
        RoomRoutes.closeOpenRooms(); // the rooms earlier tests left open would crowd the live lists
        HomeTestSupport.signUp("5551181", "Host");
        HomeTestSupport.openRoom("Night Talk");
        HomeTestSupport.signUp("5551180", "Guest");
        // This room is opened after the other one, so it is the newest and also the one the card
        // shows for the last account signed up.
        HomeTestSupport.openRoom("My Corner");

        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        TextView myRoom = party.requireView().findViewById(R.id.tv_room_name);
        // The card fills asynchronously; contentEquals compares the CharSequence by content, so a
        // styled text still matches.
        HomeTestSupport.idleUntil(() -> "My Corner".contentEquals(myRoom.getText()));
        assertEquals("My Corner", myRoom.getText().toString());

        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        PopularRoomListFragment newRooms = null;
        for (Fragment page : party.getChildFragmentManager().getFragments()) {
            // A true "type" argument picks the new-rooms page; the loop keeps the last match, and
            // if none is found newRooms stays null and requireView throws.
            if (page instanceof PopularRoomListFragment && page.requireArguments().getBoolean("type")) {
                newRooms = (PopularRoomListFragment) page;
            }
        }
        RecyclerView list = newRooms.requireView().findViewById(R.id.recycler_view);
        // Waiting for at least 2 rather than exactly 2 tolerates any other open room that shows
        // up.
        HomeTestSupport.idleUntil(() -> ((RoomGridListAdapter) list.getAdapter()).getData().size() >= 2);
        RoomGridListAdapter rooms = (RoomGridListAdapter) list.getAdapter();
        // Index 0 is the room opened last and index 1 the one opened before it, which is the
        // newest-first order.
        assertEquals("My Corner", rooms.getData().get(0).getTitle());
        assertEquals("Night Talk", rooms.getData().get(1).getTitle());

        // the popular page lists the live rooms; its tabs open the couple rank and the influence list
        PopularRoomListFragment popular = null;
        for (Fragment page : party.getChildFragmentManager().getFragments()) {
            if (page instanceof PopularRoomListFragment && !page.requireArguments().getBoolean("type")) {
                popular = (PopularRoomListFragment) page;
            }
        }
        RoomGridListAdapter live = (RoomGridListAdapter) ((RecyclerView) popular.requireView().findViewById(R.id.recycler_view)).getAdapter();
        List<String> titles = new ArrayList<>();
        // The list is rebuilt from scratch on each poll so titles from an earlier, stale pass
        // don't pile up; containsAll allows other live rooms alongside these two.
        HomeTestSupport.idleUntil(() -> {
            titles.clear();
            for (HomeRoom room : live.getData()) titles.add(room.getTitle());
            return titles.containsAll(List.of("My Corner", "Night Talk"));
        });
        assertTrue(titles.containsAll(List.of("My Corner", "Night Talk")));
        ((ViewPager) party.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Taps.tap(popular.requireView().findViewById(R.id.img_tab_cp));
        // getNextStartedActivity consumes each Intent, so the next assertion sees only the one the
        // influence tap started.
        assertEquals(RankingListActivity.class.getName(), shadowOf(party.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(popular.requireView().findViewById(R.id.img_tab_influence));
        assertEquals(InfluenceActivity.class.getName(), shadowOf(party.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the home tab's recommend page in Robolectric against the test server. Each test seeds the
 * server with rooms, banners, audio, video, pair rooms or the day-of-love page, then opens the
 * home tab. It finds HomeRecommendFragment among NewHomeFragment's child fragments and reads the
 * BaseQuickAdapter data and header views, waiting with idleUntil while replies arrive. The server
 * keeps state between tests, so tests close open rooms first, and the blind-box test restores its
 * settings in a finally block. titles() turns RoomInfo lists into titles so that membership can be
 * checked.
 */
package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.audio.VoiceMatchActivity;
import com.dratavan.erban.home.activity.HistoryListActivity;
import com.dratavan.erban.home.activity.NewUserListActivity;
import com.dratavan.erban.home.activity.RankingListActivity;
import com.dratavan.erban.search.SearchActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoupleMatchRoutes;
import apiserver.HomeRoutes;
import apiserver.MatchRoutes;
import apiserver.RoomRoutes;

/**
 * The home tab's recommend page shows the operators' banner, the live rooms and a room
 * section listing the rooms open on the server; the videos' section, the interest list's audios
 * and the recommended anchors' rooms show the server's; the pair rooms and the new users too; the
 * day-of-love block's blind-box room opens a couple-matching room.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void recommendPageShowsBannerLiveRoomsAndSections() throws InterruptedException {
        // start returns the server's base URL, which the image and audio URLs below are built on.
        String url = HomeTestSupport.start();
        RoomRoutes.closeOpenRooms(); // the rooms earlier tests left open would crowd the live lists
        HomeRoutes.addBanner(1, "Welcome", url + "banner.png", 0, "");
        long singer = HomeTestSupport.signUp("5551161", "Singer");
        // The room is opened by Singer, the account signed up just before it.
        HomeTestSupport.openRoom("Evening Songs");
        AsmrRoutes.addAudio(ApiServer.get(), singer, "Soft Rain", url + "rain.mp3");
        HomeRoutes.addVideo(16, "Rain Video", url + "rain.png", singer);
        HomeTestSupport.signUp("5551160", "Listener");

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        HomeRecommendFragment recommend = null;
        // The loop keeps the last HomeRecommendFragment it sees. If there is none, recommend stays
        // null and the next line throws.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRecommendFragment) recommend = (HomeRecommendFragment) page;
        }
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) recommend.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Sections arrive asynchronously, so the list is read only after it is non-empty.
        HomeTestSupport.idleUntil(() -> !sections.getData().isEmpty());
        // Section order is fixed: position 0 must be the room section and position 1 the video
        // section.
        HomeRecommendMultiInfo<?> rooms = (HomeRecommendMultiInfo<?>) sections.getData().get(0);
        assertEquals(HomeRecommendMultiInfo.TYPE_ROOM, rooms.getItemType());
        assertTrue(titles(((HomeRecommendInfo) rooms.getData()).getRoomVoList()).contains("Evening Songs"));

        View header = sections.getHeaderLayout();
        RecyclerView live = header.findViewById(R.id.rv_live_room);
        // The check uses contains rather than a position, so other rooms in the live list do not
        // break it.
        HomeTestSupport.idleUntil(() -> titles(((BaseQuickAdapter<?, ?>) live.getAdapter()).getData()).contains("Evening Songs")); // the pair rooms may head it
        assertEquals(View.VISIBLE, header.findViewById(R.id.banner_view).getVisibility());
        assertTrue(titles(((BaseQuickAdapter<?, ?>) live.getAdapter()).getData()).contains("Evening Songs"));

        // the videos' section, the interest list's audios and the recommended anchors' rooms
        HomeRecommendMultiInfo<?> videos = (HomeRecommendMultiInfo<?>) sections.getData().get(1);
        assertEquals(HomeRecommendMultiInfo.TYPE_VIDEO, videos.getItemType());
        assertTrue(((HomeRecommendInfo) videos.getData()).getVideoList().stream().anyMatch(v -> "Rain Video".equals(v.getTitle())));
        ViewGroup media = (ViewGroup) header.findViewById(R.id.tv_change).getParent(); // its own list, not one within the live rooms
        RecyclerView interestList = null;
        // Only direct children of that parent are scanned, and the last one with the matching id
        // wins. If none matches, interestList stays null and reading its adapter throws.
        for (int i = 0; i < media.getChildCount(); i++) {
            if (media.getChildAt(i).getId() == R.id.recycler_view) interestList = (RecyclerView) media.getChildAt(i);
        }
        BaseQuickAdapter<?, ?> interest = (BaseQuickAdapter<?, ?>) interestList.getAdapter();
        HomeTestSupport.idleUntil(() -> !interest.getData().isEmpty());
        // The first interest item wraps a HomeRecommendMediaInfo, and its first audio must be the
        // one added above.
        HomeRecommendMediaInfo audios = (HomeRecommendMediaInfo) ((HomeRecommendMultiInfo<?>) interest.getData().get(0)).getData();
        assertEquals("Soft Rain", audios.getList().get(0).getTitle());
        RollPagerView anchors = recommend.requireView().findViewById(R.id.rpv_recommend_room);
        ViewPager pager = anchors.getViewPager();
        // The pager has children only once its adapter has been filled from the server.
        HomeTestSupport.idleUntil(() -> pager.getChildCount() > 0);
        List<String> paged = new ArrayList<>(); // the pages the pager turns to, one a room
        // getRealCount gives the number of real pages, not the looping count. Each page is made
        // current without animation, and the titles of all attached children, the current page and
        // its neighbours, are gathered. Titles can repeat, which the contains check below
        // tolerates.
        for (int page = 0; page < ((LoopPagerAdapter) pager.getAdapter()).getRealCount(); page++) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < pager.getChildCount(); i++) paged.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertTrue(paged.contains("Evening Songs"));
    }

    /** The operators' couple-matching rooms head the live rooms; the new users' list shows the last sign-up first. */
    @Test
    public void pairRoomsAndNewUsersAreListed() throws InterruptedException {
        String url = HomeTestSupport.start();
        long host = HomeTestSupport.signUp("5551162", "Matchmaker");
        HomeTestSupport.openRoom("Pair Room");
        CoupleMatchRoutes.addLoverMatchingRoom(host, url + "pair.png");
        HomeTestSupport.signUp("5551163", "Newcomer");
        HomeTestSupport.signUp("5551164", "Viewer");

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        HomeRecommendFragment recommend = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRecommendFragment) recommend = (HomeRecommendFragment) page;
        }
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) recommend.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // The views are nested: the sections header holds the live list, and the live list's own
        // header holds the pair-room list. Each header is waited for before the next lookup.
        HomeTestSupport.idleUntil(() -> sections.getHeaderLayout() != null);
        BaseQuickAdapter<?, ?> live = (BaseQuickAdapter<?, ?>) ((RecyclerView) sections.getHeaderLayout().findViewById(R.id.rv_live_room)).getAdapter();
        HomeTestSupport.idleUntil(() -> live.getHeaderLayout() != null);
        BaseQuickAdapter<?, ?> pairs = (BaseQuickAdapter<?, ?>) ((RecyclerView) live.getHeaderLayout().findViewById(R.id.recycler_view)).getAdapter();
        // The pair-room list must hold exactly one room, titled "Pair Room".
        assertEquals(List.of("Pair Room"), titles(pairs.getData()));

        // setup() takes the activity through create, start and resume, so it issues its list
        // request on its own.
        NewUserListActivity users = Robolectric.buildActivity(NewUserListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) ((RecyclerView) users.findViewById(R.id.rv_list)).getAdapter();
        HomeTestSupport.idleUntil(() -> !listed.getData().isEmpty());
        // Newcomer is expected at position 0 of the new-user list.
        assertEquals("Newcomer", ((UserInfo) listed.getData().get(0)).getNick());
    }

    /** The operators' day-of-love block stands in the live rooms' place; its blind-box room opens an open couple-matching room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void blindBoxRoomOpensACoupleMatchingRoom() throws InterruptedException {
        String url = HomeTestSupport.start();
        RoomRoutes.closeOpenRooms(); // only this test's couple-matching room is open
        long host = HomeTestSupport.signUp("5551165", "Cupid");
        // openRoom returns the room id, which the started room's ROOM_UID extra must match.
        long roomId = HomeTestSupport.openRoom("Blind Box Room");
        CoupleMatchRoutes.addLoverMatchingRoom(host, url + "pair.png");
        HomeTestSupport.signUp("5551166", "Seeker");
        // This sets the day-of-love page's images under the server URL and the text the block
        // shows in tv_right_number.
        MatchRoutes.setDayLovePage(url + "box.png", url + "room.png", "Meet someone");
        try {
            Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
            HomeRecommendFragment recommend = null;
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeRecommendFragment) recommend = (HomeRecommendFragment) page;
            }
            BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) recommend.requireView().findViewById(R.id.recycler_view)).getAdapter();
            HomeTestSupport.idleUntil(() -> sections.getHeaderLayout() != null);
            View roomCover = sections.getHeaderLayout().findViewById(R.id.round_img_right);
            // The right-hand cover becomes visible only once the day-of-love block has loaded.
            HomeTestSupport.idleUntil(() -> roomCover.getVisibility() == View.VISIBLE);
            assertEquals("Meet someone", ((TextView) sections.getHeaderLayout().findViewById(R.id.tv_right_number)).getText().toString());

            Taps.tap(roomCover);
            Activity main = recommend.requireActivity();
            // peekNextStartedActivity does not consume the intent, so polling with it leaves the
            // intent for getNextStartedActivity to take.
            HomeTestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent room = shadowOf(main).getNextStartedActivity();
            assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(roomId, room.getLongExtra("ROOM_UID", 0));
        } finally { // later tests see the live rooms and their own pair rooms
            // Null values clear the day-of-love page set above.
            MatchRoutes.setDayLovePage(null, null, null);
            RoomRoutes.closeOpenRooms();
        }
    }

    /** The home bar's search, history and rank entries and the voice match below the pages open their screens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHomeBarOpensSearchHistoryRanksAndVoiceMatch() throws InterruptedException {
        HomeTestSupport.start();
        HomeTestSupport.signUp("5551167", "Browser");
        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        Activity main = home.requireActivity();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // entries and screens are parallel arrays: entry i must open screen i. Both iv_rank and
        // tv_rank open the ranking list.
        int[] entries = {R.id.view_search, R.id.img_historical, R.id.iv_rank, R.id.tv_rank, R.id.bgView};
        Class<?>[] screens = {SearchActivity.class, HistoryListActivity.class, RankingListActivity.class, RankingListActivity.class, VoiceMatchActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Taps.tap(home.requireView().findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Each element is cast to RoomInfo, so a list holding any other type throws
     * ClassCastException.
     */
    private static List<String> titles(List<?> rooms) {
        List<String> titles = new ArrayList<>();
        for (Object room : rooms) titles.add(((RoomInfo) room).getTitle());
        return titles;
    }
}

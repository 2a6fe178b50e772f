package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.HomeRoutes;

/**
 * Job 16: the home tab's recommend page shows the operators' banner, the live rooms and a room
 * section listing the rooms open on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void recommendPageShowsBannerLiveRoomsAndSections() throws InterruptedException {
        String url = HomeTestSupport.start();
        HomeRoutes.addBanner(1, "Welcome", url + "banner.png", 0, "");
        HomeTestSupport.signUp("5551161", "Singer");
        HomeTestSupport.openRoom("Evening Songs");
        HomeTestSupport.signUp("5551160", "Listener");

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        HomeRecommendFragment recommend = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRecommendFragment) recommend = (HomeRecommendFragment) page;
        }
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) recommend.requireView().findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !sections.getData().isEmpty());
        HomeRecommendMultiInfo<?> rooms = (HomeRecommendMultiInfo<?>) sections.getData().get(0);
        assertEquals(HomeRecommendMultiInfo.TYPE_ROOM, rooms.getItemType());
        assertTrue(titles(((HomeRecommendInfo) rooms.getData()).getRoomVoList()).contains("Evening Songs"));

        View header = sections.getHeaderLayout();
        RecyclerView live = header.findViewById(R.id.rv_live_room);
        HomeTestSupport.idleUntil(() -> live.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.banner_view).getVisibility());
        assertTrue(titles(((BaseQuickAdapter<?, ?>) live.getAdapter()).getData()).contains("Evening Songs"));
    }

    private static List<String> titles(List<?> rooms) {
        List<String> titles = new ArrayList<>();
        for (Object room : rooms) titles.add(((RoomInfo) room).getTitle());
        return titles;
    }
}

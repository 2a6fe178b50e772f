/*
 * Seeds three audios by one author, one gift, and plays and a tip from two listeners through the
 * app's own models against the test server, then opens the home tab and finds the rank section in
 * the recommend feed. The tipped card is turned to its third tab before each card's more link is
 * tapped, and titles reads the list on the page each opened details screen starts at. The played
 * rank must put the audio played twice per listener ahead of the one played once, and each rank
 * must leave out the audio with no plays or no tips.
 */
package com.dratavan.erban.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.Taps;
import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.fragment.HomeRecommendFragment;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The home feed's rank cards, the audios played most and those tipped most; each card's "more"
 * opens its rank in full, from the plays the player reported and the tips given in the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankDetailsActivityTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void theRankCardsOpenThePlayedAndTheTippedRanks() throws Exception {
        String url = HomeTestSupport.start();
        long author = HomeTestSupport.signUp("5552201", "Rank Author");
        long calm = AsmrRoutes.addAudio(ApiServer.get(), author, "Calm Waves", url + "calm.mp3");
        long wind = AsmrRoutes.addAudio(ApiServer.get(), author, "Night Wind", url + "wind.mp3");
        long bell = AsmrRoutes.addAudio(ApiServer.get(), author, "Soft Bell", url + "bell.mp3");
        JsonObject shell = new JsonObject(); // under a gift tab no screen lists
        shell.addProperty("giftId", 9722);
        shell.addProperty("giftName", "shell");
        shell.addProperty("goldPrice", 10);
        // Registers the gift under tab 97; its id 9722 is what reward sends below.
        RoomRoutes.addGift(97, shell);
        // Holds the last signed-up uid once the loop ends, so the gold and the tip below come from
        // the second listener.
        long listener = 0;
        for (String phone : new String[]{"5552202", "5552203"}) { // two listeners play Night Wind twice and Soft Bell once (above the other tests' plays), the second tips Calm Waves
            listener = HomeTestSupport.signUp(phone, "Listener");
            // Main-thread scheduling runs inline on this thread so the blocking calls can finish;
            // it stays set through the reward and is reset only after it.
            RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
            AudioModel2.getInstance().reportPlayStart(wind, author).blockingGet();
            AudioModel2.getInstance().reportPlayStart(wind, author).blockingGet();
            AudioModel2.getInstance().reportPlayStart(bell, author).blockingGet();
        }
        // Ten gold is exactly the shell's price, enough for the single gift below.
        RoomRoutes.giveGold(listener, 10);
        // One shell on Calm Waves to the author; it is the only audio given a tip here.
        GiftModel.get().reward(calm, 9722, 1, List.of(author), 0, 0, null).blockingGet();
        RxAndroidPlugins.reset();

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        HomeRecommendFragment recommend = null;
        // Keeps the last HomeRecommendFragment among the home page's child fragments; if there is
        // none, recommend stays null and the next line throws.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRecommendFragment) recommend = (HomeRecommendFragment) page;
        }
        RecyclerView feed = recommend.requireView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // The feed fills asynchronously, so the wait lasts until a rank-type item is in its data.
        HomeTestSupport.idleUntil(() -> rankSection(sections) >= 0);
        // Data index plus header count gives the adapter position: with one header and the rank at
        // index 2, row 3 is the one shown.
        View ranks = HomeTestSupport.shownRow(feed, rankSection(sections) + sections.getHeaderLayoutCount());
        RecyclerView cards = ranks.findViewById(R.id.recycler_view);

        // In the inner list, row 0 is the played card and row 1 the tipped card.
        ViewGroup tippedTabs = HomeTestSupport.shownRow(cards, 1).findViewById(R.id.tab_layout);
        // Child 0 of the tab layout is its strip, and child 2 of that is the third tab, which
        // makes the tipped rank open on page 2 below.
        View month = ((ViewGroup) tippedTabs.getChildAt(0)).getChildAt(2);
        Taps.assertTappable(tippedTabs); // its tabs fill its height
        month.performClick(); // the tips' card turned to this month

        Taps.tap(HomeTestSupport.shownRow(cards, 0).findViewById(R.id.tv_more));
        // The played card's tabs were never touched, so its details must open on page 0.
        RankDetailsActivity playedRank = AppTestSupport.opened(RankDetailsActivity.class);
        List<String> played = titles(playedRank, 0);
        assertTrue(played.contains("Night Wind"));
        // These listeners gave Night Wind four plays and Soft Bell two, so Night Wind must come
        // first.
        assertTrue(played.indexOf("Night Wind") < played.indexOf("Soft Bell"));
        assertTrue(!played.contains("Calm Waves"));
        Taps.tap(playedRank.findViewById(R.id.tv_multiple_choice)); // selecting shows the bar that acts on the rows picked
        for (int action : new int[]{R.id.tv_bottom_collection, R.id.tv_bottom_download, R.id.tv_bottom_next}) {
            Taps.assertTappable(playedRank.findViewById(action));
        }

        Taps.tap(HomeTestSupport.shownRow(cards, 1).findViewById(R.id.tv_more));
        // Page 2 follows from the month tab tapped earlier on the tipped card.
        List<String> tipped = titles(AppTestSupport.opened(RankDetailsActivity.class), 2);
        assertTrue(tipped.contains("Calm Waves"));
        assertTrue(!tipped.contains("Night Wind"));
    }

    /**
     * Returns the data index of the first rank item, or -1 while the feed has none, which keeps
     * idleUntil waiting.
     */
    private static int rankSection(BaseQuickAdapter<?, ?> sections) {
        for (int i = 0; i < sections.getData().size(); i++) {
            if (((HomeRecommendMultiInfo<?>) sections.getData().get(i)).getItemType() == HomeRecommendMultiInfo.TYPE_RANK_DATA) return i;
        }
        return -1;
    }

    /** The titles of the page the rank opened at (the card's tab), as it lists them. */
    private static List<String> titles(RankDetailsActivity screen, int tab) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Fails at once if the screen opened on a page other than tab.
        assertEquals(tab, pager.getCurrentItem());
        Fragment today = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) today.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Keeps idling while the page's list is still empty, so a rank with no rows never passes
        // this point.
        HomeTestSupport.idleUntil(() -> !list.getData().isEmpty());
        List<String> titles = new ArrayList<>();
        // Every row is cast to MediaInfo; a row of any other type throws ClassCastException.
        for (Object media : list.getData()) titles.add(((MediaInfo) media).getTitle());
        return titles;
    }
}

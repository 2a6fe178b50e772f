/*
 * Checks that IM jump 71 opens the rank screen and that its first page lists an audio tipped
 * today. The test seeds the server with an author and one audio, and a 10-gold gift under tab 97.
 * A second account is given 10 gold and rewards the audio once with that gift. The jump then opens
 * the screen through AppTestSupport, and the test polls the first page's list.
 */
package com.dratavan.erban.audio;

import static com.bralavan.melrevik.AppTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.Taps;
import com.bralavan.melrevik.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The IM jump 71 opens the tips' rank, whose day page lists the audio a listener tipped today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaRankListActivityTest {

    @Test
    public void theJumpOpensTheTipsRankOfToday() throws InterruptedException {
        AppTestSupport.startServer();
        long author = AppTestSupport.signUp("5552204");
        long tide = AsmrRoutes.addAudio(ApiServer.get(), author, "Low Tide", "file:///tide.mp3");
        JsonObject pearl = new JsonObject(); // under a gift tab no screen lists
        pearl.addProperty("giftId", 9723);
        pearl.addProperty("giftName", "pearl");
        pearl.addProperty("goldPrice", 10);
        RoomRoutes.addGift(97, pearl);
        // Signing up the tipper leaves them signed in, holding exactly the price of one gift.
        RoomRoutes.giveGold(AppTestSupport.signUp("5552205"), 10);
        // Synchronous only around the blocking reward, so the screen's replies later go through
        // the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        GiftModel.get().reward(tide, 9723, 1, List.of(author), 0, 0, null).blockingGet();
        RxAndroidPlugins.reset();

        AppTestSupport.jump(AppTestSupport.caller(), 71, null);
        MediaRankListActivity ranks = AppTestSupport.opened(MediaRankListActivity.class);
        ViewPager pages = ranks.findViewById(R.id.viewPager);
        // The pager creates its pages only after its adapter is set, so the test waits for the
        // first child.
        waitFor(() -> pages.getChildCount() > 0);
        BaseQuickAdapter<?, ?> today = (BaseQuickAdapter<?, ?>) ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter();
        // anyMatch accepts the list holding other audio too, as long as this title is among them.
        waitFor(() -> today.getData().stream().anyMatch(m -> "Low Tide".equals(((MediaInfo) m).getTitle())));
        Taps.assertTappable(ranks.findViewById(R.id.all_play_tv)); // plays the page's rank
        Taps.assertTappable(ranks.findViewById(R.id.iv_play_all));
    }

    /**
     * Signs out so the next test starts with no current user.
     */
    @After
    public void tearDown() {
        AuthModel.get().reset();
    }
}

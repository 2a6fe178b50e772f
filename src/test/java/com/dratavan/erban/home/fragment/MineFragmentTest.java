package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.CoreRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 79: the Me tab shows the signed-in user's profile and wallet from the server, lists its
 * entries, and its wallet panel opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void meTabShowsProfileWalletAndEntries() throws InterruptedException {
        HomeTestSupport.start();
        long uid = HomeTestSupport.signUp("5551790", "Meadow");
        RoomRoutes.giveGold(uid, 1234);

        Fragment me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        TextView nick = me.requireView().findViewById(R.id.tv_nick);
        TextView wallet = me.requireView().findViewById(R.id.tv_wallet);
        HomeTestSupport.idleUntil(() -> "Meadow".contentEquals(nick.getText()) && wallet.getText().toString().startsWith("1"));
        assertEquals("Meadow", nick.getText().toString());
        assertEquals("1,234", wallet.getText().toString());
        assertEquals("ID: " + uid, ((TextView) me.requireView().findViewById(R.id.tv_user_id)).getText().toString());
        RecyclerView entries = me.requireView().findViewById(R.id.recycler_view_other_service);
        assertEquals(true, entries.getAdapter().getItemCount() > 0);

        me.requireView().findViewById(R.id.v_bg_wallet).performClick();
        assertEquals(MyWalletViewPagerActivity.class.getName(),
                shadowOf(me.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void follow(long uid) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        FansLikeModel.getInstance().likeUser(uid, true).blockingGet();
        RxAndroidPlugins.reset();
    }

    @Test
    public void meTabCountsFollowsAndFansAndShowsAnAnchorGuildMastersEntries() throws InterruptedException {
        HomeTestSupport.start();
        long other = HomeTestSupport.signUp("5551791", "Brook");
        long uid = HomeTestSupport.signUp("5551792", "Meadow");
        follow(other);
        HomeTestSupport.signUp("5551793", "Fern");
        follow(uid);
        HomeTestSupport.signUp("5551794", "Moss");
        follow(uid);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().reset();
        AuthModel.get().login("5551792", "secret", null).blockingGet();
        RxAndroidPlugins.reset();
        CoreRoutes.setAnchor(uid);
        CoreRoutes.setGuildMaster(uid);

        Fragment me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        TextView fans = me.requireView().findViewById(R.id.tv_fans);
        HomeTestSupport.idleUntil(() -> "2".contentEquals(fans.getText()));
        assertEquals("1", ((TextView) me.requireView().findViewById(R.id.tv_follow)).getText().toString());
        assertEquals("2", fans.getText().toString());
        RecyclerView entries = me.requireView().findViewById(R.id.recycler_view_other_service);
        MineFragment.EntryAdapter adapter = (MineFragment.EntryAdapter) entries.getAdapter();
        assertEquals(R.string.mine_my_union, adapter.getItem(0).getNameRes());
        assertEquals(R.string.label_anchor_center, adapter.getItem(1).getNameRes());
    }
}

/*
 * Drives the Me tab in Robolectric against the local test server. Each test creates accounts and
 * server state through HomeTestSupport and the route helpers, opens the tab, waits for the views
 * to fill, then taps views and checks the intent the host activity recorded as started. started()
 * consumes the next recorded intent, so each tap that opens a screen is paired with exactly one
 * started() call, in the same order. If a tap were left unpaired, every later check would read the
 * intent of an earlier tap. Any test that calls start is undone by tearDown.
 */
package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.medal.activity.MedalActivity;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.relation.AttentionListActivity;
import com.dratavan.erban.ui.relation.FansListActivity;
import com.dratavan.erban.ui.setting.FeedbackActivity;
import com.dratavan.erban.ui.setting.SettingActivity;
import com.dratavan.erban.ui.user.AboutActivity;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.melrevik.vip.activity.VipActivity;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.CoreRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The Me tab shows the signed-in user's profile and wallet from the server; its header, wallet and VIP
 * panels, entries (the web pages, the store, feedback and about, the settings)
 * and counters (follows and fans, medals) are tapped on a phone's window and open their
 * pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFragmentTest {

    @After
    public void tearDown() {
        // @After runs this whether the test passed or threw, so support state from one test does
        // not carry into the next.
        HomeTestSupport.close();
    }

    @Test
    public void meTabShowsProfileWalletAndEntries() throws InterruptedException {
        HomeTestSupport.start();
        // signUp returns the new account's uid, which later checks compare with the ID label, the
        // clipboard and the userId extras.
        long uid = HomeTestSupport.signUp("5551790", "Meadow");
        // 1234 gold is credited, which the wallet is expected to show grouped as "1,234".
        RoomRoutes.giveGold(uid, 1234);

        Fragment me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        TextView nick = me.requireView().findViewById(R.id.tv_nick);
        TextView wallet = me.requireView().findViewById(R.id.tv_wallet);
        // The wallet only has to start with "1" here. "1,234" meets that, while text starting with
        // any other digit does not, so the exact check two lines down runs only after the server's
        // value has arrived.
        HomeTestSupport.idleUntil(() -> "Meadow".contentEquals(nick.getText()) && wallet.getText().toString().startsWith("1"));
        assertEquals("Meadow", nick.getText().toString());
        assertEquals("1,234", wallet.getText().toString());
        assertEquals("ID: " + uid, ((TextView) me.requireView().findViewById(R.id.tv_user_id)).getText().toString());
        RecyclerView entries = me.requireView().findViewById(R.id.recycler_view_other_service);
        // The other-service list must have rows, because its first three positions are tapped at
        // the end of the test.
        assertEquals(true, entries.getAdapter().getItemCount() > 0);

        Taps.tap(me.requireView().findViewById(R.id.v_bg_wallet));
        assertEquals(MyWalletViewPagerActivity.class.getName(), started(me).getComponent().getClassName());
        Taps.tap(me.requireView().findViewById(R.id.iv_bg_vip));
        assertEquals(VipActivity.class.getName(), started(me).getComponent().getClassName());
        // Copying the id starts no activity, so no started() call follows this tap; the check
        // reads the clipboard's primary clip instead.
        Taps.tap(me.requireView().findViewById(R.id.iv_copy_id));
        ClipboardManager clipboard = me.requireContext().getSystemService(ClipboardManager.class);
        assertEquals(String.valueOf(uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The avatar and the arrow each open the same user centre for the signed-in uid, so both
        // go through one loop.
        for (int header : new int[]{R.id.iv_avatar, R.id.fl_arrow_right}) {
            Taps.tap(me.requireView().findViewById(header));
            Intent homepage = started(me);
            assertEquals(UserCenterActivity.class.getName(), homepage.getComponent().getClassName());
            assertEquals(uid, homepage.getLongExtra("userId", 0));
        }

        // the entries: noble and level pages, the store and the task centre, feedback, about and settings
        Taps.tap(entry(me, R.id.recycler_view_noble_level, 0));
        // Web entries are recognised by their "url" extra rather than by the target activity
        // class.
        assertEquals(UriProvider.getNobleIntro(), started(me).getStringExtra("url"));
        Taps.tap(entry(me, R.id.recycler_view_noble_level, 1));
        assertEquals(UriProvider.getUserLevelUrl(), started(me).getStringExtra("url"));
        Taps.tap(entry(me, R.id.recycler_view_store_silver_coins, 0));
        assertEquals(DecorationStoreActivity.class.getName(), started(me).getComponent().getClassName());
        Taps.tap(entry(me, R.id.recycler_view_store_silver_coins, 1));
        assertEquals(UriProvider.getTaskCenter(), started(me).getStringExtra("url"));
        // Rows 0, 1 and 2 of the other-service list are expected to open these three screens in
        // this order; row i is matched with class i.
        Class<?>[] settings = {FeedbackActivity.class, AboutActivity.class, SettingActivity.class};
        for (int i = 0; i < settings.length; i++) {
            Taps.tap(entry(me, R.id.recycler_view_other_service, i));
            assertEquals(settings[i].getName(), started(me).getComponent().getClassName());
        }
    }

    /** The row at {@code position} of the Me tab's entry list {@code list}. */
    private static View entry(Fragment me, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The row
        // must therefore be visible on the 360x640dp window set by @Config, or the call throws
        // NullPointerException.
        return ((RecyclerView) me.requireView().findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(Fragment me) {
        // Robolectric's getNextStartedActivity removes the intent from the queue and returns null
        // if none is left, so a tap that started nothing fails at the caller's getComponent or
        // getStringExtra.
        return shadowOf(me.requireActivity()).getNextStartedActivity();
    }

    private static void follow(long uid) {
        // With the trampoline scheduler, blockingGet completes without waiting on the main looper.
        // reset() then restores normal delivery, so the fragment's own replies still go through
        // the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The follow is made as the current account, the one most recently signed up or logged in.
        FansLikeModel.getInstance().likeUser(uid, true).blockingGet();
        RxAndroidPlugins.reset();
    }

    @Test
    public void meTabCountsFollowsAndFansAndShowsAnAnchorGuildMastersEntries() throws InterruptedException {
        HomeTestSupport.start();
        // Sign-up order decides who follows whom. Meadow follows Brook, then Fern and Moss each
        // follow Meadow. Meadow therefore ends with 1 follow and 2 fans.
        long other = HomeTestSupport.signUp("5551791", "Brook");
        long uid = HomeTestSupport.signUp("5551792", "Meadow");
        follow(other);
        HomeTestSupport.signUp("5551793", "Fern");
        follow(uid);
        HomeTestSupport.signUp("5551794", "Moss");
        follow(uid);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The account is reset and Meadow logged back in, so the tab shows Meadow's counts rather
        // than those of Moss, the last sign-up.
        AuthModel.get().reset();
        AuthModel.get().login("5551792", "secret", null).blockingGet();
        RxAndroidPlugins.reset();
        // Marking Meadow as both anchor and guild master puts the union entry at row 0 and the
        // anchor-centre entry at row 1 of the other-service list.
        CoreRoutes.setAnchor(uid);
        CoreRoutes.setGuildMaster(uid);

        Fragment me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        TextView fans = me.requireView().findViewById(R.id.tv_fans);
        // The wait is on the fans count; the follow count is then read once, with no wait of its
        // own.
        HomeTestSupport.idleUntil(() -> "2".contentEquals(fans.getText()));
        assertEquals("1", ((TextView) me.requireView().findViewById(R.id.tv_follow)).getText().toString());
        assertEquals("2", fans.getText().toString());
        RecyclerView entries = me.requireView().findViewById(R.id.recycler_view_other_service);
        MineFragment.EntryAdapter adapter = (MineFragment.EntryAdapter) entries.getAdapter();
        assertEquals(R.string.mine_my_union, adapter.getItem(0).getNameRes());
        assertEquals(R.string.label_anchor_center, adapter.getItem(1).getNameRes());
        Taps.tap(entry(me, R.id.recycler_view_other_service, 0));
        // The union and anchor-centre URLs are built from the uid as a decimal string.
        assertEquals(UriProvider.getMyUnionUrl(String.valueOf(uid)), started(me).getStringExtra("url"));
        Taps.tap(entry(me, R.id.recycler_view_other_service, 1));
        assertEquals(UriProvider.getAnchorCenterUrl(String.valueOf(uid)), started(me).getStringExtra("url"));

        Taps.tap(me.requireView().findViewById(R.id.view_following));
        assertEquals(AttentionListActivity.class.getName(), started(me).getComponent().getClassName());
        Taps.tap(me.requireView().findViewById(R.id.view_followers));
        assertEquals(FansListActivity.class.getName(), started(me).getComponent().getClassName());
        Taps.tap(me.requireView().findViewById(R.id.view_badge));
        Intent medals = started(me);
        assertEquals(MedalActivity.class.getName(), medals.getComponent().getClassName());
        // The medal wall receives the signed-in uid as its userId extra.
        assertEquals(uid, medals.getLongExtra("userId", 0));
    }
}

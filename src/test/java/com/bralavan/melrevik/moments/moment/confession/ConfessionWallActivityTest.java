/*
 * Opens the confession wall against the test server. The first test adds two confessions through
 * the server's routes, then opens the wall and checks that every tab fragment puts the later one
 * at the head of its list. It then follows a tap on the first row to the intent it starts. The
 * second test recreates the wall and checks that the restored second page agrees with the pager on
 * its title.
 */
package com.bralavan.melrevik.moments.moment.confession;

import static com.bralavan.melrevik.AppTestSupport.opened;
import static com.bralavan.melrevik.AppTestSupport.row;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import apiserver.MomentsRoutes;
import tab.TitleProvider;

/** The confession wall: both tabs list the confessions, newest first; a tap opens its moment. */
@RunWith(RobolectricTestRunner.class)
public class ConfessionWallActivityTest {

    @Test
    public void theWallListsConfessionsAndOpensOne() throws InterruptedException {
        AppTestSupport.startServer();
        long lover = AppTestSupport.signUp("5551769");
        long uid = AppTestSupport.signUp("5551770");
        // addConfession returns the new moment's id; only the second one's id is kept, since it
        // must head each list.
        MomentsRoutes.addConfession(uid, lover, "first words");
        long newest = MomentsRoutes.addConfession(uid, lover, "be mine");

        Activity feed = AppTestSupport.caller();
        feed.startActivity(new Intent(feed, ConfessionWallActivity.class));
        ConfessionWallActivity wall = opened(ConfessionWallActivity.class);
        // Every fragment the wall's manager holds is checked, one per tab.
        for (Fragment tab : wall.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // At least two rather than exactly two: the list may hold more, and only its head is
            // compared.
            waitFor(() -> adapter.getData().size() >= 2);
            assertEquals(newest, ((MomentBean) adapter.getData().get(0)).getDynamicId());
        }
        RecyclerView first = wall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Row 0 of the first tab carries the newest confession's text.
        assertEquals("be mine", ((TextView) row(first, 0).findViewById(R.id.tv_content)).getText().toString());
        row(first, 0).performClick();
        // Robolectric records activities started from the application; this pops the latest, the
        // one the row tap started.
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the moment id under the extra key "uid"; 0 is returned if the
        // extra is missing.
        assertEquals(newest, detail.getLongExtra("uid", 0));
    }

    /** Re-created (as after the process was ended), the second tab keeps its own list and title. */
    @Test
    public void aRecreatedWallKeepsItsSecondTab() {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5551771");
        // setup runs the activity to resumed, and recreate tears it down and rebuilds it from its
        // saved state.
        ConfessionWallActivity wall = Robolectric.buildActivity(ConfessionWallActivity.class).setup().recreate().get();
        ViewPager pager = wall.findViewById(R.id.view_pager);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the restored page 1 in the manager instead of asking the adapter for one.
        Fragment second = wall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // The restored fragment's own title must match the one the pager adapter gives for page 1.
        assertEquals(pager.getAdapter().getPageTitle(1), ((TitleProvider) second).getTitle());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }
}

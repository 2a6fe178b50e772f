/*
 * Drives the radish record screen against the local API server: each test starts the server, signs
 * a new user up, opens RadishRecordActivity through AppTestSupport.jump with code 57, and polls
 * the views with waitFor until the replies are shown. One test relies on a user with no records at
 * all. The other sells a headwear for radishes, grants radishes, buys the headwear, and then reads
 * the first row of each ViewPager page. The tearDown resets AuthModel after each test.
 */
package com.dratavan.erban.radish.activity;

import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.DecorationRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The radish records, opened by the IM jump 57: the server's radish bill records fill the list; a
 * user who has spent and earned no radishes sees the empty records' tip; radishes given and spent are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class RadishRecordActivityTest {

    @Test
    public void aUserWithoutRadishRecordsSeesTheEmptyTip() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5552057");
        AppTestSupport.jump(AppTestSupport.caller(), 57, null);
        RadishRecordActivity records = AppTestSupport.opened(RadishRecordActivity.class);
        String empty = records.getString(R.string.tips_radish_record_empty);
        // The empty-tip view is checked for null first because it may not be in the layout before
        // the records reply is handled; contentEquals compares the string with the CharSequence
        // that getText returns.
        waitFor(() -> records.findViewById(R.id.no_data_text) != null
                && empty.contentEquals(((TextView) records.findViewById(R.id.no_data_text)).getText()));
    }

    /** Radishes the user was given, then spent on a headwear, are listed on the income and the expense page. */
    @Test
    public void radishesGivenAndSpentAreListed() throws InterruptedException {
        AppTestSupport.startServer();
        long uid = AppTestSupport.signUp("5552058");
        // Headwear id 2058 is the id bought below, and the radish price of 20 set next is the
        // value expected in the "Leaf" expense row.
        DecorationRoutes.addHeadwear(2058, "Leaf", 200, 150, 7, "http://127.0.0.1/leaf.png");
        DecorationRoutes.sellForRadish("headwear", 2058, 20);
        // The 30 granted radishes are the income row's value and cover the price of 20.
        WalletRoutes.addRadishes(uid, 30);
        // With the main-thread scheduler on trampoline, blockingGet on the test thread finishes
        // without the main looper being run; the reset afterwards sends the screen's own replies
        // back through the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        HeadwearModel.get().buyHeadWearV2(2058, 1).blockingGet(); // for radishes
        RxAndroidPlugins.reset();
        AppTestSupport.jump(AppTestSupport.caller(), 57, null);
        RadishRecordActivity records = AppTestSupport.opened(RadishRecordActivity.class);
        ViewPager pages = records.findViewById(R.id.vp_radish_record);
        // The first pass reads the current page, which should hold the income row;
        // setCurrentItem(1) then moves to the second page for the expense row.
        for (String[] row : new String[][]{{"Radishes received", "30"}, {"Leaf", "20"}}) {
            // The page is looked up on each pass, after the page change, by indexing the fragment
            // list with the current item.
            View page = records.getSupportFragmentManager().getFragments().get(pages.getCurrentItem()).requireView();
            waitFor(() -> page.findViewById(R.id.tv_record_name) != null);
            assertEquals(row[0], ((TextView) page.findViewById(R.id.tv_record_name)).getText().toString());
            assertEquals(row[1], ((TextView) page.findViewById(R.id.tv_record_value)).getText().toString());
            pages.setCurrentItem(1);
        }
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }
}

/*
 * Checks that after 30 diamonds are exchanged, the chat bills list shows "+30.0" in its second
 * row. setUp makes RxJava's io and main-thread work run at once on the calling thread, points the
 * app's URIs at the local test server and signs an account in, so the blocking calls finish before
 * the screen opens. The test then restores the main-thread scheduler so the screen's replies come
 * through the main looper, which it idles in a bounded loop. tearDown clears the account, the
 * cached wallet and both scheduler hooks.
 */
package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Chat bills: diamonds exchanged today stand in the list under today's date. */
@RunWith(RobolectricTestRunner.class)
public class ChatBillsActivityTest {

    @Before
    public void setUp() {
        // Trampoline runs io-scheduled work on the calling thread, so the blockingGet calls below
        // finish without a background pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // start returns the base URL, and all three URI kinds are then pointed at it.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550385";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        // Logging in last makes this account the current user whose uid the test reads.
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    @After
    public void tearDown() {
        // Clearing the account and cached wallet keeps the next test from starting as this one's
        // user; the plugin resets remove the trampoline hooks.
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theListShowsDiamondsExchanged() throws InterruptedException {
        // The server credits exactly the 30 diamonds the exchange below needs.
        WalletRoutes.addDiamonds(AuthModel.get().getCurrentUid(), 30);
        PayModel.get().exchangeGold(30, "").blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();

        // setup() takes the activity through create, start and resume, where it asks for its bill
        // list.
        ChatBillsActivity activity = Robolectric.buildActivity(ChatBillsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 200 rounds of 10 ms until the adapter holds two items and two child views exist;
        // child 1 is read below and would be null with fewer.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out at 1080 by 1920 on each round makes the list create child
            // views for the items that have arrived.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        // The amount row is the second child, after the row at position 0; 30 diamonds read back
        // with a sign and one decimal.
        assertEquals("+30.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_gold)).getText().toString());
    }
}

/*
 * Starts an in-process API server, points the core at it, registers and logs in a phone user, and
 * seeds two charge products before driving MyWalletViewPagerActivity under Robolectric. One test
 * selects a product and charges it, then checks that a toast appears and that the wallet's gold
 * stays zero. The other marks the user as an anchor, refreshes the user info, and follows the
 * diamond tab's exchange and withdraw buttons to the activities they start. Rx schedulers are
 * swapped to trampoline while setup calls block, and AuthModel and PayModel singleton state is
 * cleared after each test.
 */
package com.dratavan.erban.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.bills.activities.NoteExchangeActivity;
import com.dratavan.erban.bills.activities.WithdrawActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.wallet.adapter.ChargeProductAdapter;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The wallet: it shows the coins and the server's charge products; charging the one tapped orders it,
 * but Google Play answers unpaid here, so no coins arrive. An anchor's diamond tab
 * leads to exchange and withdraw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyWalletViewPagerActivityTest {

    @Before
    public void setUp() {
        // Trampoline runs both io and main-thread work on the calling thread, so the blockingGet
        // calls below finish without a Looper being driven.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550282";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // The SMS code is read back from the server's routes. materialize keeps a failed register
        // from throwing, so setup goes on, and the login after it decides whether the user is
        // signed in.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // Exactly two products: the test waits for two rows, taps the one at index 1, and checks
        // that index 0 is not selected.
        WalletRoutes.addProduct(1, "60 coins", 99, 60);
        WalletRoutes.addProduct(2, "300 coins", 499, 300);
        // The main-thread scheduler is restored, so the activity's UI work goes back to the main
        // Looper, which waitFor advances by idling.
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void chargingWithoutAVerifiedPurchaseGivesNoCoins() throws InterruptedException {
        // as MyWalletViewPagerActivity.start opens it from the "me" page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletViewPagerActivity.class);
        Activity activity = Robolectric.buildActivity(MyWalletViewPagerActivity.class, intent).setup().get();
        RecyclerView products = activity.findViewById(R.id.recyclerView);
        TextView balance = activity.findViewById(R.id.tv_note_balance);
        // The product list and the balance both load from the server. Waiting until there are two
        // rows and a "0" balance makes sure both loads are done before the taps.
        waitFor(() -> products.getAdapter().getItemCount() == 2 && "0".equals(balance.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // "charge now" lies apart from the products (a tap on a product's edge is the product's)
        Rect product = new Rect();
        Rect charge = new Rect();
        products.getGlobalVisibleRect(product);
        activity.findViewById(R.id.btn_charge_now).getGlobalVisibleRect(charge);
        assertFalse(Rect.intersects(product, charge));
        Taps.tap(products.findViewHolderForAdapterPosition(1).itemView);
        // Selection is kept as a flag on the adapter's data items: tapping the second row sets it
        // there and clears it on the first.
        assertTrue(((ChargeProductAdapter) products.getAdapter()).getData().get(1).isSelected);
        assertFalse(((ChargeProductAdapter) products.getAdapter()).getData().get(0).isSelected);

        // The count is taken before the tap, so a toast shown while the screen loaded cannot
        // satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        Taps.tap(activity.findViewById(R.id.btn_charge_now));
        // the order, then billing's unpaid answer, shown as the pay error
        waitFor(() -> ShadowToast.shownToastCount() > toasts);

        assertFalse(activity.isFinishing());
        // Trampoline is set again so this blockingGet completes on this thread. The server's gold
        // count for the user stays 0, and so does the balance on screen.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(0, PayModel.get().getMyRemoteWalletInfo().blockingGet().getGoldNum(), 0);
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void anAnchorReachesExchangeAndWithdrawFromTheDiamondTab() throws InterruptedException {
        // The anchor flag is set on the server and pulled into the current user before the
        // activity is built, and the test then expects the pager to have two pages.
        CoreRoutes.setAnchor(AuthModel.get().getCurrentUid());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletViewPagerActivity.class);
        Activity activity = Robolectric.buildActivity(MyWalletViewPagerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_wallet_info);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is the diamond tab. The jump is immediate, and idling runs the page's pending UI
        // work before its buttons are read.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        View withdraw = activity.findViewById(R.id.btn_withdraw_now);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        Taps.tap(activity.findViewById(R.id.btn_exchange_now));
        // getNextStartedActivity removes the intent it returns, so the second check sees only what
        // the withdraw tap started.
        assertEquals(NoteExchangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(withdraw);
        assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls up to 100 rounds. Each round advances the main Looper's clock by 100 ms and sleeps 30
     * ms of real time for work on other threads, which comes to at most 10 s of Looper time and
     * about 3 s of wall time. The final assertion fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}

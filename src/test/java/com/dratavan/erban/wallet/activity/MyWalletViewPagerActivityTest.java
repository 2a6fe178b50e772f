package com.dratavan.erban.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.bills.activities.NoteExchangeActivity;
import com.dratavan.erban.bills.activities.WithdrawActivity;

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
 * Job 82, the wallet: it shows the coins and the server's charge products; charging one orders it,
 * but Google Play answers unpaid here, so no coins arrive. Jobs 83, 84: an anchor's diamond tab
 * leads to exchange and withdraw.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletViewPagerActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550282";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        WalletRoutes.addProduct(1, "60 coins", 99, 60);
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
        waitFor(() -> products.getAdapter().getItemCount() == 1 && "0".equals(balance.getText().toString()));

        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_charge_now).performClick();
        // the order, then billing's unpaid answer, shown as the pay error
        waitFor(() -> ShadowToast.shownToastCount() > toasts);

        assertFalse(activity.isFinishing());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(0, PayModel.get().getMyRemoteWalletInfo().blockingGet().getGoldNum(), 0);
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void anAnchorReachesExchangeAndWithdrawFromTheDiamondTab() throws InterruptedException {
        CoreRoutes.setAnchor(AuthModel.get().getCurrentUid());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletViewPagerActivity.class);
        Activity activity = Robolectric.buildActivity(MyWalletViewPagerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_wallet_info);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        View withdraw = activity.findViewById(R.id.btn_withdraw_now);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        activity.findViewById(R.id.btn_exchange_now).performClick();
        assertEquals(NoteExchangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        withdraw.performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}

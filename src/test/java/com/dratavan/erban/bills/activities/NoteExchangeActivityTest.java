/*
 * Checks the exchange screen: with 50 diamonds on the server, typing 20 and confirming leaves 30
 * diamonds and 20 coins in the cached wallet and shows 30 as the balance. setUp makes RxJava's io
 * and main-thread work run synchronously, points the app at the local test server and signs an
 * account in. The test loads the wallet while that still holds, then restores the main-thread
 * scheduler so the screen's replies pass through the main looper, which it idles while polling.
 * tearDown undoes both scheduler hooks.
 */
package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Exchanging earnings into coins: the diamonds typed in and confirmed leave the wallet
 * as coins on the server, and the screen shows the balance left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteExchangeActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550183";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    @After
    public void tearDown() {
        // the app's state outlives a test: forget the account and its wallet again
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        // Removing both hooks returns RxJava to its default schedulers for the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void confirmedDiamondsBecomeCoins() throws InterruptedException {
        // 50 diamonds on the server; 20 of them are exchanged below, so 30 should remain.
        WalletRoutes.addDiamonds(AuthModel.get().getCurrentUid(), 50);
        // The wait loop below calls getGoldNum on the current wallet from its first round, so the
        // wallet is fetched while RxJava still runs synchronously.
        PayModel.get().getMyRemoteWalletInfo().blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();

        // setup() brings the activity to resumed, so its views accept text and taps.
        NoteExchangeActivity activity = Robolectric.buildActivity(NoteExchangeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etInputCount)).setText("20");
        // The tap opens a confirmation dialog; pressing its positive button starts the exchange.
        Taps.tap(activity.findViewById(R.id.btn_charge_now));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 100 rounds of 10 ms until the cached wallet shows any coins, which is taken as the
        // sign that the exchange's reply has been applied.
        for (int i = 0; i < 100 && PayModel.get().getCurrentWalletInfo().getGoldNum() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        WalletInfo wallet = PayModel.get().getCurrentWalletInfo();
        // 50 less the 20 exchanged leaves 30 diamonds, and the 20 diamonds become 20 coins; the
        // delta of 0 demands exact values.
        assertEquals(30, wallet.getDiamondNum(), 0);
        assertEquals(20, wallet.getGoldNum(), 0);
        // The balance label shows a whole number, without the decimal the bill rows use.
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_decibel_balance)).getText().toString());
    }
}

/*
 * Checks the blind-box shop. One account saves its day-of-love data as an anchor; a second signs
 * in with 50 coins, opens the shop through its start method and sees the anchor first in the list.
 * Tapping match, then the dialog's action button, finishes the shop, starts the match success
 * screen and leaves 40 coins. setUp only points the app at the local test server. The test makes
 * main-thread work synchronous only while the accounts are made, so later replies go through the
 * main looper, which idleUntil drives while polling.
 */
package com.dratavan.erban.box.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.box.adapter.DayLoveAnchorAdapter;
import com.dratavan.erban.box.model.MatchModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.MatchRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * An anchor waiting in the day-of-love pool is shown in the blind-box shop; matching
 * with the shown anchors, after the first-match tip, pays the gift's first-match price and opens
 * the match success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BlindBoxMatchShopActivityTest {

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    /**
     * Idles and sleeps 50 ms up to 100 times, about five seconds, until done holds, then idles
     * once more so work posted by the last reply also runs; it asserts nothing and leaves that to
     * the caller.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requests a code, registers with the code the test server issued and logs in, leaving the
     * account current and returning its uid; without materialize, a register that fails throws
     * here.
     */
    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret61").blockingGet();
        auth.login(phone, "secret61", null).blockingGet();
        return auth.getCurrentUid();
    }

    @Test
    public void matchingAShownAnchorPaysAndOpensTheSuccessScreen() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        long anchor = signUp("5550161");
        // The anchor's day-of-love entry is saved while the anchor is the signed-in account.
        MatchModel.INSTANCE.saveDayLoveData(anchor, "voice.mp3", 5, "Sweet", 1, "Guangdong", "Shenzhen", 1).blockingGet();
        // Reset signs the anchor out, so the user who signs in next is current when the shop
        // opens.
        AuthModel.get().reset();
        long user = signUp("5550160");
        RxAndroidPlugins.reset();
        // Of the two prices set here, the final assertion expects 10 to be taken: 50 coins given,
        // 40 left.
        MatchRoutes.setGift("Rose", "", 100, 10);
        RoomRoutes.giveGold(user, 50);

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // start is given a plain activity, and the intent it fires is reused to build the shop.
        BlindBoxMatchShopActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BlindBoxMatchShopActivity shop = Robolectric.buildActivity(BlindBoxMatchShopActivity.class, intent).setup().get();
        RecyclerView anchors = shop.findViewById(R.id.rv_anchors);
        // The anchor list fills from a server reply, so the test polls until it holds an item.
        idleUntil(() -> anchors.getAdapter().getItemCount() > 0);
        assertEquals(anchor, ((DayLoveAnchorAdapter) anchors.getAdapter()).getItem(0).getUid());

        shop.findViewById(R.id.match_button).performClick();
        // The latest dialog is the first-match tip; its action button confirms the match.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_button).performClick();
        // The shop finishing marks that the match went through.
        idleUntil(shop::isFinishing);
        assertTrue(shop.isFinishing());
        assertEquals(DayLoveMatchSuccessActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        // 50 coins less the first-match price of 10.
        assertEquals(40.0, RoomRoutes.gold(user), 0.001);
    }
}

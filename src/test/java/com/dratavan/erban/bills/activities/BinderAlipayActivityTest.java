/*
 * Starts a local API server and points the core's URIs at it. It then registers and logs in a user
 * with the SMS code that server issued, and drives BinderAlipayActivity. Confirming before a bind
 * code was requested must leave the screen open, while confirming with the freshly sent code must
 * finish it. Finally the account list screen and WithdrawModel are both expected to report the
 * bound account.
 */
package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Withdrawing to Alipay: an account is bound only with the SMS code sent to the user's
 * phone; once bound it is listed as the one in use, and the withdrawal screen's info carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderAlipayActivityTest {

    @Test
    public void anAccountBoundWithTheSmsCodeIsListedAndInUse() throws InterruptedException {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // With the main-thread scheduler as trampoline, any work these calls hand to the Android
        // main scheduler runs on the test thread. Otherwise it would queue on a looper that the
        // thread blocked in blockingGet cannot drain.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5558401", 1).blockingGet();
        // The register call reads back the code the local server issued for this phone, so
        // registration succeeds without a real SMS.
        auth.register("5558401", CoreRoutes.smsCode("5558401"), null, "secret1").blockingGet();
        auth.login("5558401", "secret1", null).blockingGet();
        // From here the screens' replies go through the real main looper again, which idle and
        // waitFor drain.
        RxAndroidPlugins.reset();

        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        BinderAlipayActivity.start(settings);
        BinderAlipayActivity bind = Robolectric.buildActivity(BinderAlipayActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_account)).setText("pay@example.org");
        ((EditText) bind.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000");
        bind.findViewById(R.id.tv_confirm).performClick();
        idle();
        // After the fixed wait the bind screen must still be open, meaning that code did not bind
        // the account.
        assertFalse(bind.isFinishing());

        bind.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> CoreRoutes.smsCode("5558401") != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(CoreRoutes.smsCode("5558401"));
        bind.findViewById(R.id.tv_confirm).performClick();
        waitFor(bind::isFinishing);

        AliPayListActivity.start(settings, true);
        AliPayListActivity list = Robolectric.buildActivity(AliPayListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView accounts = list.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the adapter count is polled before any row is
        // inspected.
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        accounts.measure(0, 0);
        // The RecyclerView creates its child rows only once measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        accounts.layout(0, 0, 1000, 1000);
        View row = accounts.getChildAt(0);
        assertEquals("pay@example.org", ((TextView) row.findViewById(R.id.tv_user_number)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_used).getVisibility());

        // Set again because the withdrawal info below is fetched with blockingGet on the test
        // thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals("pay@example.org", WithdrawModel.get().getWithdrawUserInfo(auth.getCurrentUid()).blockingGet().getAlipayAccount());
    }

    @After
    public void tearDown() {
        // AuthModel is a singleton, so the logged-in user is reset to keep it out of other tests.
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Waits a fixed 25 × 20 ms, about 500 ms, draining the looper after each sleep. It is used
     * where the expected outcome is that nothing changes, so there is no condition to poll for.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 × 20 ms, about 5 s. The assertion after the loop turns a timeout into
        // a test failure instead of a silent pass.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Checks that the "followed users only" chat limit is stored for the account. Setup starts a local
 * API server, points UriProvider at its URL and replaces the io and main-thread schedulers with
 * trampoline. The test registers and logs in, opens the settings screen, waits for the default
 * choice and taps the other one. It then opens a second screen instance and checks that the saved
 * choice is shown.
 */
package com.dratavan.erban.ui.im.avtivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.erban.ui.Taps;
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
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A contact's chat settings: choosing "followed users only" is saved for the user, and the
 * screen shows the saved choice when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgSettingActivityTest {

    @Before
    public void setUp() {
        // Trampoline runs scheduled work on the calling thread, so requests made by blockingGet
        // and by taps finish before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        // onErrorReturnItem turns a failed logout into a value, so blockingGet does not throw and
        // the plugin resets below still run.
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        // Both resets restore the default schedulers for tests that run later in the same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 10 ms between checks. It
     * returns quietly on timeout, so callers assert the condition afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theChosenChatLimitIsKept() throws InterruptedException {
        AuthModel auth = AuthModel.get();
        String phone = "5550174";
        auth.requestSMSCode(phone, 1).blockingGet();
        // CoreRoutes.smsCode reads the code the server issued for this phone in the request above.
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();

        MsgSettingActivity first = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        // "All" selected is the starting state; waiting for it shows the saved setting has loaded
        // before the tap.
        waitFor(() -> first.findViewById(R.id.img_all_select).isSelected());
        Taps.tap(first.findViewById(R.id.view_only));
        waitFor(() -> first.findViewById(R.id.img_only_select).isSelected());
        assertTrue(first.findViewById(R.id.img_only_select).isSelected());

        // A fresh instance has no state from the first one, so its selection can only come from
        // the stored setting.
        MsgSettingActivity again = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.img_only_select).isSelected());
        assertTrue(again.findViewById(R.id.img_only_select).isSelected());
        assertFalse(again.findViewById(R.id.img_all_select).isSelected());
    }
}

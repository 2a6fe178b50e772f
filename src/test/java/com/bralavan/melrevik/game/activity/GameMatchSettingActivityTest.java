/*
 * Checks that the fast-match setting is saved on the server and read back by a freshly built
 * GameMatchSettingActivity. A new user is registered and logged in against the local ApiServer.
 * The screen is launched through its launcher from a plain activity. With nothing saved, the
 * switch is off and the time rows stay hidden. A click on the switch saves the setting and shows
 * the rows, and a second screen built from the same intent finds the switch on.
 */
package com.bralavan.melrevik.game.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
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
 * The game lobby's fast-match settings: a user with none saved is not matched (the time
 * rows stay hidden); switching matching on saves it, shows the times, and the screen opened again
 * reads it back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMatchSettingActivityTest {

    @Test
    public void acceptingMatchesIsSavedAndReadBack() throws InterruptedException {
        String url = ApiServer.start();
        // Env and UriProvider must both point at the local server before any AuthModel call, or
        // requests would go elsewhere.
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        // The code the server hands out for the SMS request is what CoreRoutes.smsCode returns, so
        // register must follow requestSMSCode.
        auth.requestSMSCode("5550170", 1).blockingGet();
        auth.register("5550170", CoreRoutes.smsCode("5550170"), null, "secret1").blockingGet();
        auth.login("5550170", "secret1", null).blockingGet();
        RxAndroidPlugins.reset();

        // A bare Activity is only the caller; its shadow records the intent the launcher starts,
        // which is then used to build the real screen.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        GameMatchSettingActivity.launcher.start(settings);
        Intent start = shadowOf(settings).getNextStartedActivity();
        GameMatchSettingActivity screen = Robolectric.buildActivity(GameMatchSettingActivity.class, start).setup().get();
        View times = screen.findViewById(R.id.match_time_container);
        IOSSwitchView accept = screen.findViewById(R.id.switch_accept_match);
        // Loading the saved setting is asynchronous, so the hidden state is waited for rather than
        // checked right after setup.
        waitFor(() -> times.getVisibility() == View.GONE);

        accept.performClick();
        waitFor(() -> times.getVisibility() == View.VISIBLE);

        // Built from the same start intent, this screen has to get the switch state from the
        // server, since nothing is shared with the first screen's views.
        GameMatchSettingActivity again = Robolectric.buildActivity(GameMatchSettingActivity.class, start).setup().get();
        IOSSwitchView acceptAgain = again.findViewById(R.id.switch_accept_match);
        waitFor(acceptAgain::isOn);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about 5 seconds, and lets the final assert fail.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

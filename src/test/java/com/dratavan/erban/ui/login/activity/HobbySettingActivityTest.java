/*
 * Runs the hobby screen against a local API server. setUp makes RxJava's io and main-thread
 * schedulers run inline, so the account can be registered and logged in with blocking calls. The
 * test adds two tags on the server and resets the schedulers so the screen's replies come back on
 * the main looper. The settings screen's hobby item gives the intent that opens
 * HobbySettingActivity; the test taps tag 72's row, confirms, and reads back the tags the server
 * saved for the user. tearDown logs out and clears both scheduler hooks.
 */
package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.login.adapter.HobbySettingAdapter;
import com.dratavan.erban.ui.setting.SettingActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.UiRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Completing the profile: the hobby screen lists the recommended tags, and the tags tapped
 * are what confirm saves for the user, closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HobbySettingActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        // The main-thread scheduler is made inline again, so any main-thread step of the logout
        // runs at once instead of waiting on a looper that nothing idles here.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // onErrorReturnItem turns a failed logout into an empty result, so tearDown still reaches
        // the resets.
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The server answers on OkHttp's thread: the main looper runs until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // It gives up after 5 seconds without failing, leaving the caller's assertions to report
        // what was not reached; each round idles the main looper, then sleeps 10 ms so OkHttp's
        // thread can answer.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void tappedTagsAreSaved() throws InterruptedException {
        AuthModel auth = AuthModel.get();
        String phone = "5550177";
        auth.requestSMSCode(phone, 1).blockingGet();
        // The code is read back from the server's routes, so registration needs no phone.
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        // Tags 71 and 72 form the recommended list that the screen loads.
        UiRoutes.addTag(71, "music", "");
        UiRoutes.addTag(72, "games", "");
        // the screen's replies reach its views on the main thread, as the app runs
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Taps.tap(settings.get().findViewById(R.id.hobby_item));
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        // Once its intent is taken, the settings screen is destroyed, since only the hobby screen
        // is driven from here.
        settings.destroy();
        HobbySettingActivity activity = Robolectric.buildActivity(HobbySettingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        HobbySettingAdapter adapter = (HobbySettingAdapter) list.getAdapter();
        // -1 means not found; the loop keeps the last index whose tag id is 72.
        int games = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getTagId() == 72) games = i;
        }
        assertTrue(games >= 0);

        View row = list.findViewHolderForAdapterPosition(games).itemView;
        // This only checks that the choice mark can be tapped; the tap itself goes to the whole
        // row.
        Taps.assertTappable(row.findViewById(R.id.img_choice));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewHolderForAdapterPosition(games).itemView.findViewById(R.id.img_choice).isSelected()); // the mark tells it
        Taps.tap(activity.findViewById(R.id.tv_confirm));
        waitFor(activity::isFinishing);

        Set<String> chosen = UiRoutes.chosenTags(auth.getCurrentUid());
        // Only 72 was tapped, so the saved set must be exactly "72", without 71.
        assertEquals(Set.of("72"), chosen);
        assertTrue(activity.isFinishing());
    }
}

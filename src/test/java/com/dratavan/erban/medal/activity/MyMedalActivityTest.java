package com.dratavan.erban.medal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.medal.model.MedalModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.MedalRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 78, my medals: a lit medal shows with "wear"; wearing it from the screen makes it the worn
 * medal on the server, and the button then offers to take it off.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMedalActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550178";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();
    }

    /** The value of a request whose reply reaches the main looper. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        List<T> got = new ArrayList<>();
        single.subscribe(value -> got.add(value));
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    /** Lets the screen's requests come back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // the app's state outlives a test: forget the account again
        AuthModel.get().reset();
        RxJavaPlugins.reset();
    }

    @Test
    public void wearingALitMedalMakesItTheWornOne() throws InterruptedException {
        JsonObject medal = new JsonObject();
        medal.addProperty("honorId", 781);
        medal.addProperty("honorName", "singer");
        medal.addProperty("category", "HONOR");
        medal.addProperty("firstLevel", 10);
        medal.addProperty("secondLevel", 50);
        medal.addProperty("thirdLevel", 100);
        MedalRoutes.addMedal(medal);
        MedalRoutes.progress(AuthModel.get().getCurrentUid(), 781, 10);
        await(MedalModel.INSTANCE.lightUpMedal(781));

        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        settle();
        TextView wear = activity.findViewById(R.id.tv_wear);
        assertEquals(activity.getString(R.string.wear), wear.getText().toString());
        assertFalse(await(MedalModel.INSTANCE.honorDetail(781)).getUsed());

        wear.performClick();
        settle();

        assertTrue(await(MedalModel.INSTANCE.honorDetail(781)).getUsed());
        assertEquals(activity.getString(R.string.cancel_wear), wear.getText().toString());
    }
}

/*
 * MedalModel runs against a local ApiServer whose MedalRoutes hold the medals and each user's
 * progress. setUp points all three UriProvider urls at the started server, registers medals 501
 * and 502 with thresholds 10, 50 and 100, and makes Rx work run on the trampoline scheduler, so
 * blockingGet returns once the request has completed. The test sets the current user's progress
 * through MedalRoutes, then uses the model's light-up, detail, wall and wear calls and checks the
 * state each one reports.
 */
package com.dratavan.xchat_android_core.medal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.medal.bean.HonorMedal;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.MedalRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A medal lights up only once its progress reaches the next level; a lit medal shows on the
 * wall and may be worn, and wearing one takes the other off.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalModelTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // start returns the server's base url, which serves as all three of the app's endpoints
        // below.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        MedalRoutes.addMedal(medal(501));
        MedalRoutes.addMedal(medal(502));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * With firstLevel 10, progress 5 falls short of level 1 and 12 reaches it; 60 passes
     * secondLevel 50.
     */
    private static JsonObject medal(long id) {
        JsonObject medal = new JsonObject();
        medal.addProperty("honorId", id);
        medal.addProperty("honorName", "medal " + id);
        medal.addProperty("category", "HONOR");
        medal.addProperty("firstLevel", 10);
        medal.addProperty("secondLevel", 50);
        medal.addProperty("thirdLevel", 100);
        return medal;
    }

    @Test
    public void lightingUpNeedsTheProgressAndWearingOneTakesTheOtherOff() {
        long me = AuthModel.get().getCurrentUid();
        MedalRoutes.progress(me, 501, 5);
        // 5 is below firstLevel 10, so lighting up fails; materialize turns the failure into a
        // value, so its error can be asserted instead of thrown.
        assertNotNull(MedalModel.INSTANCE.lightUpMedal(501).materialize().blockingGet().getError());

        MedalRoutes.progress(me, 501, 12);
        MedalRoutes.progress(me, 502, 60);
        // hasUp is already true at progress 12, before the medal is lit.
        assertTrue(MedalModel.INSTANCE.honorDetail(501).blockingGet().getHasUp());
        MedalModel.INSTANCE.lightUpMedal(501).blockingGet();
        MedalModel.INSTANCE.lightUpMedal(502).blockingGet();
        HonorMedal lit = MedalModel.INSTANCE.honorDetail(501).blockingGet();
        // Once lit, the medal sits at level 1, and hasUp turns false because 12 is still short of
        // secondLevel 50.
        assertEquals(1, lit.getCurrentLevel());
        assertFalse(lit.getHasUp());
        // Both lit medals count on the current user's wall.
        assertEquals(2, MedalModel.INSTANCE.medalWall(me).blockingGet().getHonorCount());

        // Wearing 502 after 501 leaves only 502 in use.
        MedalModel.INSTANCE.honorUse(501, true).blockingGet();
        MedalModel.INSTANCE.honorUse(502, true).blockingGet();
        assertFalse(MedalModel.INSTANCE.honorDetail(501).blockingGet().getUsed());
        assertTrue(MedalModel.INSTANCE.honorDetail(502).blockingGet().getUsed());
    }
}

package com.dratavan.erban.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratavan.erban.MainActivity;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import apiserver.ApiServer;

/**
 * Job 1, opening the app: the splash shows the picture a former start cached, and a tap on it
 * carries its link and the link's type into MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void cachedSplashLinkIsCarriedIntoMain() throws Exception {
        String url = ApiServer.start();
        UriProvider.initUri(url, url, url);
        Env.setFirstOpen();
        SharedPreferenceUtils.put("show_privacy_agreement", false);
        SplashComponent splash = new SplashComponent();
        splash.setPict(url + "splash.png");
        splash.setLink("100001");
        splash.setType(2);
        DemoCache.saveSplashInfo(splash);
        DemoCache.saveSplashPicture(File.createTempFile("splash", ".png").getAbsolutePath());
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.iv_splash).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("100001", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}

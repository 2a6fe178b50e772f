package com.dratavan.erban.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Opening the app: a start after a log-in shows the splash picture a former start cached,
 * and a tap on it carries its link and the link's type into MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void cachedSplashLinkIsCarriedIntoMain() throws Exception {
        String url = UiSession.start();
        UiSession.signUp("5550103");
        AuthModel.get().logout().blockingGet();
        UiSession.main(); // the first start: the user logs in, accepting the agreement and the policy
        AuthModel.get().login("5550103", "secret1", null).blockingGet();
        SplashComponent splash = new SplashComponent();
        splash.setPict(url + "splash.png");
        splash.setLink("100001");
        splash.setType(2);
        DemoCache.saveSplashInfo(splash);
        DemoCache.saveSplashPicture(File.createTempFile("splash", ".png").getAbsolutePath());
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Taps.tap(activity.findViewById(R.id.iv_splash));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("100001", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}

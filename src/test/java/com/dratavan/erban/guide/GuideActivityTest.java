package com.dratavan.erban.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.other.activity.SplashActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * The first-run guide as the first open's splash starts it: its pages show one by one, and
 * only the last page closes the guide, answering OK; the splash then goes on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void onlyTheLastPageClosesTheGuideWithOk() {
        String url = ApiServer.start();
        UriProvider.initUri(url, url, url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get(); // the first open
        Intent guide = shadowOf(splash).getNextStartedActivityForResult().intent;
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // a tap reaches a page only when it is clickable: the first page is not
        assertFalse(pager.getChildAt(0).isClickable());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).isClickable()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(splash).receiveResult(guide, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

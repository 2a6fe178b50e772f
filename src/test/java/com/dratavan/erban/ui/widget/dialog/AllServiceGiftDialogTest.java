package com.dratavan.erban.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * An all-server gift push: it stays up for the push's stay time and then closes as done;
 * when its screen is destroyed first, it closes as not done, so that the queue shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AllServiceGiftDialogTest {

    @Test
    public void closesAsDoneAfterItsStayTimeAndAsNotDoneWithItsScreen() {
        AllServiceGiftInfo info = new AllServiceGiftInfo();
        info.setGiftName("Rose");
        info.setNotifyStaySecond(2);
        Boolean[] finished = {null};

        AllServiceGiftDialog shown = new AllServiceGiftDialog(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get(), info);
        shown.setOnCloseListener(f -> finished[0] = f);
        shown.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Boolean.TRUE, finished[0]);

        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AllServiceGiftDialog cut = new AllServiceGiftDialog(screen.get(), info);
        cut.setOnCloseListener(f -> finished[0] = f);
        cut.show();
        screen.pause().stop().destroy();
        assertEquals(Boolean.FALSE, finished[0]);
    }
}

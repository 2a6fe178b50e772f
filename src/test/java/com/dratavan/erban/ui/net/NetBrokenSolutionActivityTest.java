/*
 * Builds each screen with Robolectric and reads what it started. A plain AppCompatActivity is set
 * up, and the NetworkBrokenEvent posted on the default EventBus leads to an alert dialog whose
 * positive button starts the intent the help activity is then built with. On the help screen, the
 * title bar is searched for the title string, the first fragment's view is read as the WebView,
 * and its last loaded URL is compared; the asset behind that URL is opened to show it is bundled.
 * The mask activity is built on its own and checked before and after one second of main-looper
 * time.
 */
package com.dratavan.erban.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.home.activity.NightModeChangeMaskActivity;
import com.dratavan.xchat_android_core.event.NetworkBrokenEvent;

import org.greenrobot.eventbus.EventBus;
import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The small screens beside the guide: the network-trouble help page, opened from the notice
 * that the connection broke, shows its title and its bundled page, and the night-mode mask closes itself after a
 * second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetBrokenSolutionActivityTest {

    @Test
    public void helpPageShowsItsAssetAndTheMaskClosesAfterASecond() throws Exception {
        // The activity the event's dialog is shown over; shadowOf(room) later hands back the help
        // intent it started.
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().post(new NetworkBrokenEvent().setType(2)); // as a room posts it when its connection breaks
        // If posting the event showed no dialog, the latest alert dialog is null and this tap
        // fails.
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent help = shadowOf(room).getNextStartedActivity();
        // Built with the intent the dialog's button started, so the help screen gets exactly what
        // the app passes it.
        NetBrokenSolutionActivity net = Robolectric.buildActivity(NetBrokenSolutionActivity.class, help).setup().get();
        ArrayList<View> title = new ArrayList<>();
        net.findViewById(R.id.title_bar).findViewsWithText(title, net.getString(R.string.title_net_broken_solution), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // Runs the tasks still queued on the main looper before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) net.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("file:///android_asset/web/net_broken_solution.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = net.getAssets().open("web/net_broken_solution.html")) {
            assertTrue(page.available() > 0);
        }

        NightModeChangeMaskActivity mask = Robolectric.buildActivity(NightModeChangeMaskActivity.class).setup().get();
        assertFalse(mask.isFinishing());
        // Moves the paused main looper forward by 1000 ms, running the delayed tasks due by then;
        // the assertion before shows the mask was still open until this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(mask.isFinishing());
    }
}

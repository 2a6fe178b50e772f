/*
 * Checks that RoomBackgroundCallback, given to SVGAParser as its decode callback, makes an
 * SVGAImageView visible and animating for a file that exists in the cache directory, and sets the
 * view to GONE for a file that was never written. The result may arrive after the decode call
 * returns, so each case waits with waitFor and only then asserts.
 */
package com.dratavan.erban.room.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** An SVGA room background: a parsed file is shown and played, a failed one hides the view. */
@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundCallbackTest {

    /**
     * Polls at most 200 times, sleeping 10 ms and then running pending main-looper tasks, so about
     * 2 s in all. It returns quietly on timeout and leaves the failure to the assertEquals after
     * it.
     */
    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsAParsedBackgroundAndHidesAFailedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SVGAParser parser = new SVGAParser(activity);
        File background = new File(activity.getCacheDir(), "bg.svga");
        Files.write(background.toPath(), new byte[]{1, 2, 3});

        SVGAImageView shown = new SVGAImageView(activity);
        // Starting at GONE means the later VISIBLE check can only pass if the callback changed the
        // view.
        shown.setVisibility(View.GONE);
        parser.decodeFromURL(background.toURI().toURL(), new RoomBackgroundCallback(shown));
        waitFor(shown, View.VISIBLE);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shown.isAnimating());

        SVGAImageView hidden = new SVGAImageView(activity);
        parser.decodeFromURL(new File(activity.getCacheDir(), "missing.svga").toURI().toURL(), new RoomBackgroundCallback(hidden));
        waitFor(hidden, View.GONE);
        assertEquals(View.GONE, hidden.getVisibility());
    }
}

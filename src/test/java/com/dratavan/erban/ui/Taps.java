package com.dratavan.erban.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A user's tap: only on a view shown inside the window (scrolled to, where it lies past the window's end), of a size a
 * finger can tap (24dp high at least, and as wide unless a word gives its width), with a word on it or a picture.
 */
public final class Taps {
    private Taps() {
    }

    public static void tap(View view) {
        assertTappable(view);
        view.performClick();
    }

    public static void assertTappable(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        int finger = Math.round(24 * view.getResources().getDisplayMetrics().density);
        assertTrue(name + " not inside the window", view.getGlobalVisibleRect(seen));
        // a word is as wide as its letters (Robolectric measures each as one pixel)
        boolean word = view instanceof TextView && ((TextView) view).getText().length() > 0;
        assertTrue(name + " too small to tap: " + seen, (word || seen.width() >= finger) && seen.height() >= finger);
        assertTrue(name + " has neither word nor picture", wordOrPicture(view));
    }

    private static boolean wordOrPicture(View view) {
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isShown() && wordOrPicture(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}

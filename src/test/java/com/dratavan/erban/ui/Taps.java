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
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        shadowOf(Looper.getMainLooper()).idle(); // a user taps once the screen has settled
        assertTrue(name + " not shown", view.isShown());
        Rect seen = new Rect();
        // scrolled to; a list that answers from the server, or still scrolls, may move it meanwhile, so the user
        // waits a moment and scrolls again
        for (int tries = 0; tries < 30 && !scrollTo(view, seen); tries++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        int finger = Math.round(24 * view.getResources().getDisplayMetrics().density);
        assertTrue(name + " not inside the window", scrollTo(view, seen));
        // a word is as wide as its letters (Robolectric measures each as one pixel)
        boolean word = view instanceof TextView && ((TextView) view).getText().length() > 0;
        assertTrue(name + " too small to tap: " + seen, (word || seen.width() >= finger) && seen.height() >= finger);
        assertTrue(name + " has neither word nor picture", wordOrPicture(view));
        View top = hit(view.getRootView(), seen.exactCenterX(), seen.exactCenterY());
        assertTrue(name + " covered by " + (top == null ? "nothing that takes a tap" : top),
                top == view || top != null && (within(top, view) || within(view, top)));
    }

    private static boolean scrollTo(View view, Rect seen) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getGlobalVisibleRect(seen);
    }

    /** The view a tap at (x, y), in v's own coordinates, goes to: the topmost that takes it, as the window hands it down. */
    private static View hit(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            java.util.List<View> kids = new java.util.ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) {
                kids.add(g.getChildAt(i));
            }
            kids.sort(java.util.Comparator.comparingDouble(View::getZ)); // stable: drawing order within one z
            for (int i = kids.size() - 1; i >= 0; i--) {
                View c = kids.get(i);
                float[] p = {x + g.getScrollX() - c.getLeft(), y + g.getScrollY() - c.getTop()};
                if (!c.getMatrix().isIdentity()) {
                    android.graphics.Matrix inverse = new android.graphics.Matrix();
                    c.getMatrix().invert(inverse);
                    inverse.mapPoints(p);
                }
                View h = hit(c, p[0], p[1]);
                if (h != null) {
                    return h;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof androidx.recyclerview.widget.RecyclerView
                || v instanceof android.widget.AbsListView || v instanceof android.widget.ScrollView
                || v instanceof androidx.core.widget.NestedScrollView || v instanceof android.widget.AbsSeekBar ? v : null;
    }

    private static boolean within(View v, View group) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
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

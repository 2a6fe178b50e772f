package android.support.v4.view;

import android.view.View;

/**
 * Stand-in: the support-library call that the served SmartRefreshLayout 2.0.6 makes, answered by
 * AndroidX's ViewCompat.
 */
public class ViewCompat {

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}

package android.support.v4.view;

import android.view.View;

/**
 * Stand-in: the support-library helper that the served SmartRefreshLayout 2.0.6 (not jetified)
 * creates; AndroidX's helper does the work.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

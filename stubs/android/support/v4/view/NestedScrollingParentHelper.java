package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in: the support-library helper that the served SmartRefreshLayout 2.0.6 (not jetified)
 * creates; AndroidX's helper does the work.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

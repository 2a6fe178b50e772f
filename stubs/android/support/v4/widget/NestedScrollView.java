package android.support.v4.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in: a support-library view that the served SmartRefreshLayout 2.0.6 (not jetified) tests
 * its content or parent against. The app's views are AndroidX ones, so none is one of these.
 */
public abstract class NestedScrollView extends ViewGroup {

    public NestedScrollView(Context context) {
        super(context);
    }

    public void fling(int velocityY) {
    }
}

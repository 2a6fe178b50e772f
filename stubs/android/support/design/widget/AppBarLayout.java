package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in: a support-library view that the served SmartRefreshLayout 2.0.6 (not jetified) looks
 * for around its content. The app's views are AndroidX ones, so none is one of these.
 */
public abstract class AppBarLayout extends ViewGroup {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}

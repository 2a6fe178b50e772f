package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in: the support-library call that the served SmartRefreshLayout 2.0.6 makes, answered by
 * AndroidX's ContextCompat.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}

package com.dratavan.xchat_android_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a screen may still be drawn on: the activity behind a context, alive (not finishing
 * or destroyed).
 */
public class ActivityUtil {

    /** The activity a context is or wraps, or null. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the context's activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        Activity activity = getActivityByContext(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True for a context that is no activity's, or whose activity is alive. */
    public static boolean isValidContext(Context context) {
        return context != null && (getActivityByContext(context) == null || isActivityAlive(context));
    }
}

package com.dratavan.xchat_android_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context and tells whether it can still show things (neither
 * finishing nor destroyed).
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** The activity a context is or wraps; null when it wraps none. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The context's activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        Activity activity = getActivityByContext(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A context that is no activity (the application's) is valid; an activity while alive. */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        return getActivityByContext(context) == null || isActivityAlive(context);
    }

    public static boolean isValid(Activity activity) {
        return isActivityAlive(activity);
    }
}

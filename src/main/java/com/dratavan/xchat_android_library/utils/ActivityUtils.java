package com.dratavan.xchat_android_library.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** Which of the app's screens are open, read from the system's list of the app's tasks. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    private static List<ActivityManager.RunningTaskInfo> tasks(Context context) {
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? java.util.Collections.emptyList() : am.getRunningTasks(Integer.MAX_VALUE);
    }

    private static boolean is(ComponentName component, String className) {
        return component != null && component.getClassName().equals(className);
    }

    /** Whether the screen of this class is the one in front. */
    public static boolean isTopActivity(Context context, String className) {
        List<ActivityManager.RunningTaskInfo> tasks = tasks(context);
        return !tasks.isEmpty() && is(tasks.get(0).topActivity, className);
    }

    /** Whether a task of the app holds the screen of this class, at its bottom or in front. */
    public static boolean isActivityRunning(Context context, String className) {
        for (ActivityManager.RunningTaskInfo task : tasks(context)) {
            if (is(task.topActivity, className) || is(task.baseActivity, className)) {
                return true;
            }
        }
        return false;
    }
}

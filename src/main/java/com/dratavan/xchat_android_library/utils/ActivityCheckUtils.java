package com.dratavan.xchat_android_library.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Whether an activity of the app is in one of its task stacks.
 */
public final class ActivityCheckUtils {

    private ActivityCheckUtils() {
    }

    /**
     * True when an activity of the given simple class name is at the bottom or the top of one of
     * the app's tasks.
     */
    public static boolean isActivityOnStack(Context context, String simpleName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (isNamed(info.baseActivity, simpleName) || isNamed(info.topActivity, simpleName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNamed(ComponentName component, String simpleName) {
        return component != null && component.getClassName().endsWith("." + simpleName);
    }
}

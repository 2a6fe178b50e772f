package com.dratavan.erban.utils;

import android.app.Activity;
import android.view.View;

/**
 * Lets go of what a closing screen still holds: its focused view and the soft keyboard bound to
 * it.
 */
public final class ActivityCleaner {

    private ActivityCleaner() {
    }

    public static void release(Activity activity) {
        View decor = activity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            KeyboardUtils.hideKeyboard(activity, focus);
            focus.clearFocus();
        }
    }
}

package com.dratavan.xchat_android_library.utils;

import android.content.res.Resources;

/**
 * Sizes in dp turned into pixels of the device's display.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Converts dp and sp to pixels. Each dp overload ends in toPx, with either the system display
 * density or the context's resources. sp2px uses the scaled density instead, which also follows
 * the user's font size setting.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixels, with the screen's density (or the given context's). */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics().density, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics().density, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    private static int toPx(float density, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * density);
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds half up for positive sizes.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }
}

/*
 * Converts dp lengths to pixels and reads the screen size and system bar heights from display
 * metrics and framework resources. Every dip2px, dp2px and dpToPx overload ends in the double
 * dip2px, so all of them round the same way, while getPixels truncates through TypedValue. Bar
 * heights are looked up by name among the platform's dimen resources, with a 24dp fallback when
 * the name is absent.
 */
package screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Display helpers: dp to pixels, the screen's size, the status and navigation bars.
 */
public final class ScreenUtil2 {

    private ScreenUtil2() {
    }

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5
        // = 28, where a plain cast would give 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    /**
     * Pixels of a length in dp.
     */
    public static int getPixels(Context context, int dp) {
        // Unlike dip2px this truncates: 10dp at density 2.75 gives 27.5, cast to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the system resources, so it needs no Context.
     */
    public static int getStatusBarHeight() {
        return dimensionOf(Resources.getSystem(), "status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return dimensionOf(context.getResources(), "status_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, so an unknown config
        // counts as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean hasNavBar(Context context) {
        return hasNavigationBar(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 whenever hasNavigationBar says there is no bar.
        return hasNavigationBar(context) ? dimensionOf(context.getResources(), "navigation_bar_height") : 0;
    }

    private static int dimensionOf(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Fallback when the dimen is missing: 24dp in pixels, e.g. 24 × 2.75 = 66, plus 0.5, cast
        // to 66.
        return (int) (24 * metrics.density + 0.5f);
    }
}

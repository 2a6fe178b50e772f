package com.dratavan.erban.utils;

import android.app.Activity;

import com.dratavan.erban.other.activity.SplashActivity;

/**
 * Which screens the all-server popups pass over when they look for the screen in front.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The splash screen is excluded: it only leads on to the next screen, as the lifecycle
     * tracker and the activity stack already treat it.
     */
    public static boolean isExcluded(Activity activity) {
        return activity instanceof SplashActivity;
    }
}

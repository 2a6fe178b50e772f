/*
 * Holds the process's application context in two static fields that init sets to the same value.
 * get returns it; if init has not been called yet, get asks the framework's
 * ActivityThread.currentApplication by reflection and stores the result. The other getters are
 * aliases of get.
 */
package com.solnobex.android.asmr.app;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The process-wide application context. The Application sets it at start ({@link #init});
 * until then it is read from the running process's Application.
 */
public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private AppContextHolder() {
    }

    public static void init(Context c) {
        // Prefers the application context, so the static fields keep no activity alive.
        context = appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context get() {
        if (context == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                // A reflection failure becomes an IllegalStateException, so a caller gets an
                // exception from get rather than a null.
                throw new IllegalStateException("no application context yet", e);
            }
        }
        return context;
    }

    public static Context getContext() {
        return get();
    }

    public static Context getAppContext() {
        return get();
    }

    public static Context getApp() {
        return get();
    }

    public static Context getInstance() {
        return get();
    }

    public static Context appContext() {
        return get();
    }

    public static Context instance() {
        return get();
    }
}

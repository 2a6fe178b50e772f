/*
 * Shows short toasts from any thread. Null or empty text is dropped, the context is widened to its
 * application context, and the toast is made at once on the main thread or posted there from any
 * other thread. The overloads without a context, and the many alias names, all end in
 * showWithContext with the process context from AppContextHolder.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * Short toasts, shown on the main thread whatever thread asks; empty text shows nothing.
 */
public final class ToastUtils2 {

    /**
     * Bound to the main looper, so a posted toast runs on the UI thread whichever thread called.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils2() {
    }

    public static void showWithContext(Context context, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context outlives any screen, so a toast posted to run later keeps no
        // activity alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(CharSequence text) {
        showWithContext(AppContextHolder.get(), text);
    }

    public static void show(int resId) {
        // The resource id is turned into text before the empty check, so an empty string resource
        // shows nothing.
        show(AppContextHolder.get().getString(resId));
    }

    public static void showToastWithContext(Context context, CharSequence text) {
        showWithContext(context, text);
    }

    public static void showResToast(Context context, int resId) {
        showWithContext(context, context.getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showResult(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }
}

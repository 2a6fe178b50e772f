package com.solnobex.android.asmr.app;

import android.content.Context;

import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Gives Crashlytics the signed-in account's uid (AccountInfo's getters are Lombok's, so this is
 * Java). Crashlytics runs only where Firebase was started, which the start-up here does not do.
 */
final class CrashUser {
    private CrashUser() {
    }

    static void set(Context context) {
        AccountInfo account = DemoCache.readCurrentAccountInfo();
        if (account != null && !FirebaseApp.getApps(context).isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(account.getUid()));
        }
    }
}

/*
 * Application base class that registers a Logger Android log adapter at startup; its isLoggable
 * returns false at every level, so that adapter prints nothing.
 */
package com.dratavan.xchat_android_library;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class CommonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int level, String message) {
                return false;
            }
        });
    }
}

package com.dratavan.xchat_android_library;

import android.app.Application;

import s8.a_2;
import s8.f_2;

public class CommonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate(); the callback returns false for every level and
        // message.
        f_2.a(new a_2() {
            @Override
            public boolean b(int level, String message) {
                return false;
            }
        });
    }
}

// Stand-in for the NIM SDK: com.netease.nimlib.sdk.NIMClient, with only what the app calls (not served here).
// Hands out the SDK's services; they all work on one in-memory server (NimServer) in this process.
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.util.api.RequestResult;

public class NIMClient {

    public static <T> T getService(Class<T> serviceClass) {
        return NimServer.get().service(serviceClass);
    }

    public static void toggleNotification(boolean on) {
        NimServer.get().notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimServer.get().notificationConfig = config;
    }

    /** Waits for the call's outcome; the in-memory services answer at once. */
    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        RequestResult<T> result = new RequestResult<>();
        future.setCallback(new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                result.code = 200;
                result.data = param;
            }

            @Override
            public void onFailed(int code) {
                result.code = code;
            }

            @Override
            public void onException(Throwable exception) {
                result.code = 1000;
                result.exception = exception;
            }
        });
        return result;
    }
}

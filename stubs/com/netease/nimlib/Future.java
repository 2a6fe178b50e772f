// Stand-in for the NIM SDK: the outcome of one call of its in-memory services (not served here).
// The outcome is known when the call returns; a callback set later gets it at once.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class Future<T> implements InvocationFuture<T> {
    private final T result;
    private final int code;

    private Future(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> Future<T> ok(T result) {
        return new Future<>(result, 200);
    }

    public static <T> Future<T> failed(int code) {
        return new Future<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}

// Stand-in for the NIM SDK: com.netease.nimlib.sdk.RequestCallbackWrapper, with only what the app calls (not served here).
package com.netease.nimlib.sdk;

/** One method for every outcome: code 200 with the result, another code, or the exception. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}

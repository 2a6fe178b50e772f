// Stand-in for the NIM SDK: com.netease.nimlib.sdk.RequestCallback, with only what the app calls (not served here).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}

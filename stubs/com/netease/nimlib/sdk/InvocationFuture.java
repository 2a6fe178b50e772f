// Stand-in for the NIM SDK: com.netease.nimlib.sdk.InvocationFuture, with only what the app calls (not served here).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

// Stand-in for the NIM SDK: com.netease.nimlib.sdk.util.api.RequestResult, with only what the app calls (not served here).
package com.netease.nimlib.sdk.util.api;

public class RequestResult<T> {
    public int code;
    public T data;
    public Throwable exception;
}

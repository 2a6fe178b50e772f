package com.dratavan.xchat_android_core.bean.response;

/**
 * A failed request: its message, and the reply body when the server sent one.
 */
public class RequestError {
    private final String message;
    private ResponseData responseData;

    public RequestError(String message) {
        this.message = message;
    }

    public RequestError(ResponseData responseData) {
        this.message = responseData.toString();
        this.responseData = responseData;
    }

    public String getMessage() {
        return message;
    }

    public ResponseData getResponseData() {
        return responseData;
    }
}

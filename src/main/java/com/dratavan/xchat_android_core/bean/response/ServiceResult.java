/*
 * Generic reply envelope that the result classes extend with a fixed data type. isSuccess looks at
 * the code alone, so a successful reply may still carry null data.
 */
package com.dratavan.xchat_android_core.bean.response;

/**
 * The server's reply: a code (200 is success), a message and the data.
 */
public class ServiceResult<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;
    /**
     * There is no setter, so nothing in this class assigns it; it stays 0 unless filled from
     * outside.
     */
    private long timestamp;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The failure's text: the message. */
    public String getError() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The timestamp is left out of this text.
        return "ServiceResult{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}

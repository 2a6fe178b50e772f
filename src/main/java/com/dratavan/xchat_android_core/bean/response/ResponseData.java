/*
 * Holds the raw reply bytes; toString decodes them as UTF-8, which RequestError uses as its
 * message text.
 */
package com.dratavan.xchat_android_core.bean.response;

import java.nio.charset.StandardCharsets;

/**
 * The body of a failed HTTP reply.
 */
public class ResponseData {
    private final byte[] bytes;

    public ResponseData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

package com.dratavan.xchat_android_core.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns a failed HTTP call into an error carrying the server's message, when it sent one.
 */
public final class OldHttpErrorHandleUtil {

    private OldHttpErrorHandleUtil() {
    }

    public static Throwable handle(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).response() != null) {
            try (ResponseBody body = ((HttpException) e).response().errorBody()) {
                if (body != null) {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    if (json.has("message")) {
                        return new Throwable(json.get("message").getAsString());
                    }
                }
            } catch (Exception ignored) {
                // not a JSON reply: keep the HTTP error
            }
        }
        return e;
    }
}

package com.dratavan.xchat_android_core.teen_mode;

/**
 * The teen-mode time limit notice the server pushes (parsed by Gson); msg is the text to show.
 */
public class LimitNotice {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

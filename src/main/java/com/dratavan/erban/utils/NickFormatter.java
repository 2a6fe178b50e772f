package com.dratavan.erban.utils;

/**
 * A nick as shown on one line: line breaks become spaces, an absent nick shows empty.
 */
public final class NickFormatter {

    private NickFormatter() {
    }

    public static String format(String nick) {
        if (nick == null) {
            return "";
        }
        return nick.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }
}

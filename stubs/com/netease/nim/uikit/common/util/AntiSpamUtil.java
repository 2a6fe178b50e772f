// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.AntiSpamUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** The local anti-spam check: a text message holding a listed word is stopped. No words are listed here. */
public class AntiSpamUtil {
    private static final List<String> words = new ArrayList<>();

    public static boolean checkLocalAntiSpam(IMMessage message) {
        String content = message.getContent();
        if (content == null) {
            return false;
        }
        for (String word : words) {
            if (content.contains(word)) {
                return true;
            }
        }
        return false;
    }
}

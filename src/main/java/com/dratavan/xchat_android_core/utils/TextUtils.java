/*
 * Copies plain text to the system clipboard and does nothing when the clipboard service is
 * unavailable.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Text helpers of the screens.
 */
public class TextUtils {

    /** Puts text on the clipboard. */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip is given no label, only the text.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}

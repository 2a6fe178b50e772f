// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.emoji.MoonUtil, with only what the app calls (not served here).
// The kit's emoji images are not here: emoji keys such as "[smile]" stay as their text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    /** Shows the text (with its emoji) in the view. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    /** Turns emoji keys typed into the editable into emoji; without emoji images they stay text. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}

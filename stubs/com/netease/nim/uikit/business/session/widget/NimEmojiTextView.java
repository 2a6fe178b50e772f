// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.widget.NimEmojiTextView, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view for message text with emoji (emoji keys show as text here). */
public class NimEmojiTextView extends AppCompatTextView {
    public NimEmojiTextView(Context context) {
        super(context);
    }

    public NimEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

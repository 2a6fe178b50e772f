// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.emoji.EmoticonPickerView, with only what the app calls (not served here).
// The kit's emoji images are not here: the picker offers a row of emoji keys as text and a delete key ("/DEL").
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {
    private static final String[] KEYS = {"[smile]", "[laugh]", "[love]", "[cry]", "[angry]", "[surprise]", "/DEL"};

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Lays out the keys; a tapped key reaches the listener. */
    public void show(IEmoticonSelectedListener listener) {
        removeAllViews();
        for (String key : KEYS) {
            TextView item = new TextView(getContext());
            item.setText(key);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> listener.onEmojiSelected(key));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The room's title and id line: it scrolls (marquee) without holding the input focus.
 */
public class FixRoomTitleTextView extends AppCompatTextView {

    public FixRoomTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}

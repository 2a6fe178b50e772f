/*
 * A marquee only runs on a selected or focused view. setMarquee sets a single line, marquee
 * ellipsis with endless repeats, and selection. isFocused reports true while marquee is on, so
 * scrolling continues when focus moves elsewhere. Turned off, the text ends in an ellipsis
 * instead.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls its overflow endlessly once marquee is on, focused or not.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean marquee;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarquee(boolean marquee) {
        this.marquee = marquee;
        setSingleLine(true);
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // -1 repeats the scroll without limit.
        setMarqueeRepeatLimit(-1);
        setSelected(marquee);
    }

    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}

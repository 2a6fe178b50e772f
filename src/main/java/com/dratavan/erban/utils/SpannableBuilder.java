package com.dratavan.erban.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a text piece by piece; a piece appended with a span (a colour, a size) carries it alone.
 */
public class SpannableBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpannableBuilder append(CharSequence text) {
        if (text != null) builder.append(text);
        return this;
    }

    public SpannableBuilder appendWithSpan(CharSequence text, Object span) {
        if (text == null) return this;
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}

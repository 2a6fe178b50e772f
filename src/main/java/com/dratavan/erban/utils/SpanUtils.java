/*
 * Collects pieces in one SpannableStringBuilder and keeps in start where the latest piece begins;
 * each style call spans from there to the current end, so it styles only the piece just appended.
 * A picture or blank is a single space carrying an ImageSpan. A picture from a URL goes in as a
 * blank and is swapped into the view's shown text once Glide delivers it, so create() must have
 * set the text by then.
 */
package com.dratavan.erban.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Builds a styled text for a TextView piece by piece: append a piece, then style it (colour,
 * size, click, strike-through); pictures and spaces go in as pieces too. create() sets the text.
 */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * -1 until a piece is appended, so a style called first does nothing.
     */
    private int start = -1;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public static SpanUtils w(TextView textView) {
        return with(textView);
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        // A null piece appends nothing but still moves start to the end, so a style that follows
        // covers an empty range and is skipped.
        builder.append(text == null ? "" : text);
        return this;
    }

    /**
     * A blank of the given width in pixels.
     */
    public SpanUtils appendSpace(int widthPx) {
        ColorDrawable blank = new ColorDrawable(0);
        // The transparent drawable's bounds give the ImageSpan its width; a height of 1 keeps the
        // blank from making the line taller.
        blank.setBounds(0, 0, widthPx, 1);
        return appendDrawable(blank);
    }

    public SpanUtils appendImage(int resId, int align) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return appendDrawable(drawable);
    }

    /**
     * A picture from a URL, width x height pixels; the space stays blank until it has loaded.
     */
    public SpanUtils appendImage(String url, int width, int height) {
        ColorDrawable blank = new ColorDrawable(0);
        blank.setBounds(0, 0, width, height);
        appendDrawable(blank);
        // The placeholder's index, captured before later appends move start.
        int at = start;
        Glide.with(textView.getContext()).load(url).into(new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                textView.post(() -> {
                    CharSequence text = textView.getText();
                    // The swap is skipped if the view's text carries no spans or has become
                    // shorter than the placeholder's index.
                    if (!(text instanceof Spanned) || at >= text.length()) {
                        return;
                    }
                    SpannableStringBuilder shown = new SpannableStringBuilder(text);
                    // The blank placeholder's span at that character is dropped, so only the
                    // loaded picture draws there.
                    for (ImageSpan old : shown.getSpans(at, at + 1, ImageSpan.class)) {
                        shown.removeSpan(old);
                    }
                    resource.setBounds(0, 0, width, height);
                    shown.setSpan(new ImageSpan(resource), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(shown);
                });
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return this;
    }

    private SpanUtils appendDrawable(Drawable drawable) {
        start = builder.length();
        // One space character carries the picture, so start to length covers just it and a style
        // call that follows applies to the picture.
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /**
     * @param sizePx text size in pixels
     */
    public SpanUtils setFontSize(int sizePx) {
        return setSpan(new AbsoluteSizeSpan(sizePx));
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setStrikethrough() {
        return setSpan(new StrikethroughSpan());
    }

    /**
     * Makes the last piece clickable, in the colour given (0 keeps the text's colour).
     */
    public SpanUtils setClickSpan(int color, boolean underline, View.OnClickListener listener) {
        // Without LinkMovementMethod the view would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (color != 0) {
                    ds.setColor(color);
                }
                ds.setUnderlineText(underline);
            }
        });
    }

    /**
     * Aligns the last piece with the text around it: 2 centres it on the line, other values keep
     * the baseline.
     */
    public SpanUtils setVerticalAlign(int align) {
        if (align != 2) {
            return this;
        }
        // The view's font metrics, read once here, are the line the piece is centred against.
        Paint.FontMetrics line = textView.getPaint().getFontMetrics();
        return setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(@NonNull TextPaint paint) {
                center(paint);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                center(paint);
            }

            private void center(TextPaint paint) {
                Paint.FontMetrics own = paint.getFontMetrics();
                // Ascent is negative, so each sum is twice a box's middle measured from the
                // baseline. Line ascent -30 and descent 8 with piece ascent -15 and descent 4 give
                // (-22 + 11) / 2 = -5.5, cast to -5, lifting the smaller piece 5 px so both
                // middles meet.
                paint.baselineShift += (int) ((line.ascent + line.descent - own.ascent - own.descent) / 2);
            }
        });
    }

    private SpanUtils setSpan(Object span) {
        // Skips when nothing was appended or the last piece was empty: append("ab"), append(""),
        // setBold() leaves "ab" plain.
        if (start >= 0 && start < builder.length()) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        // The caller gets this same builder back; pictures from URLs are later swapped into a copy
        // of the view's text, not into this builder.
        textView.setText(builder);
        return builder;
    }
}

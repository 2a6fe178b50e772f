/*
 * Replaces a run of text with a pill. getSize reserves the measured text width plus both
 * horizontal paddings, and draw paints a rounded rectangle of that same width, then the text
 * inside it. Both measure with the paint from textPaint, so the space reserved in layout matches
 * what is painted.
 */
package gh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as a pill: a rounded background of one colour, the text in another colour and
 * size, with horizontal and vertical padding.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int radius;
    private final int textColor;
    private final int textSize;
    private final int paddingHorizontal;
    private final int paddingVertical;

    public RoundBackgroundSpan(int backgroundColor, int radius, int textColor, int textSize, int paddingHorizontal, int paddingVertical) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textColor = textColor;
        this.textSize = textSize;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint textPaint = textPaint(paint);
        // fm is left unchanged, so the vertical padding never enlarges the line. For example, text
        // 40 px wide with paddingHorizontal 8 reserves 56 px.
        return (int) (textPaint.measureText(text, start, end) + 2 * paddingHorizontal);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint textPaint = textPaint(paint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float width = textPaint.measureText(text, start, end) + 2 * paddingHorizontal;
        // The pill runs from the font's ascent above baseline y to its descent below it, plus
        // paddingVertical on each side. It is not clamped to top or bottom.
        float textTop = y + metrics.ascent - paddingVertical;
        float textBottom = y + metrics.descent + paddingVertical;
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, textTop, x + width, textBottom), radius, radius, background);
        // The text starts paddingHorizontal in from x, on the span's own baseline.
        canvas.drawText(text, start, end, x + paddingHorizontal, y, textPaint);
    }

    private Paint textPaint(Paint paint) {
        // Works on a copy, so the new colour and size never change the paint shared with the
        // surrounding text.
        Paint textPaint = new Paint(paint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        return textPaint;
    }
}

/*
 * A text view that draws a number centred inside a badge. Its height comes from the parent, and
 * its width grows for numbers of two or more characters. setNumber stores the string and redraws
 * it. onMeasure sizes the badge from the number, and onDraw paints it at the centre using a
 * baseline offset computed once from the font metrics.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnobex.android.asmr.R;

import screen.ScreenUtil2;

public class RedPointView extends AppCompatTextView {
    private int horizontalPadding;//左右padding
    private Rect textBounds;
    private String number;
    private TextPaint textPaint;
    private float baselineOffset;

    public RedPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPointView, 0, 0);
        // Falls back to 5 dp of padding on each side when the attribute is unset.
        horizontalPadding = typedArray.getDimensionPixelOffset(0, ScreenUtil2.dip2px(context, 5d));
        typedArray.recycle();
        textBounds = new Rect();
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Since ascent is negative, this equals (-ascent - descent) / 2. For example, ascent -30
        // and descent 8 give 11, and drawing the baseline at cy + 11 centres the glyphs
        // vertically.
        baselineOffset = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(number)) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            canvas.drawText(number, cx, cy + baselineOffset, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int textWidth = 0;
        // Single characters add no text width, so they keep a square badge.
        if (!TextUtils.isEmpty(number) && number.length() >= 2) {
            textBounds.setEmpty();
            textPaint.getTextBounds(number, 0, number.length(), textBounds);
            textWidth = textBounds.width();
        }
        // The width is the text width plus padding on both sides, but never less than the height.
        // For example, "99" at 20 px with 5 px padding and a height of 30 gives max(30, 30) = 30,
        // while "999" at 30 px gives 40.
        setMeasuredDimension(Math.max(textWidth + horizontalPadding * 2, heightSize), heightSize);
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
    }
}

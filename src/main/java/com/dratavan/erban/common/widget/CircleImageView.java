/*
 * Clips the image to the largest circle centred in the view. When a border width is set, it then
 * strokes a ring just inside that circle. The border paint keeps its colour and width across
 * draws, while the path is rebuilt on each draw from the current size.
 */
package com.dratavan.erban.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown in a circle (avatars), with an optional border ring.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // Setting only a colour gives a default width of 1dp rounded to whole pixels. For example,
        // density 2.75 gives (int) 3.25, which is 3 px.
        if (borderWidth == 0) {
            setBorderWidth((int) (getResources().getDisplayMetrics().density + 0.5f));
        }
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side decides: a 100 by 80 view gets radius 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw cuts the drawable itself, and save and restore keep the
        // clip off the border drawn afterwards.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke straddles its path, so drawing at the radius minus half the width keeps the
            // whole ring inside the circle. For example, radius 40 and width 4 draw at 38.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }
}

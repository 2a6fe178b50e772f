/*
 * Clips the drawn image to a view-sized rectangle with rounded corners of a fixed 8dp radius. The
 * image is centre-cropped to fill it.
 */
package com.dratavan.erban.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners (covers, room pictures).
 */
public class RectRoundImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RectRoundImageView(Context context) {
        this(context, null);
    }

    public RectRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp converted to pixels: density 3 gives 24 px corners.
        radius = 8 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt on each draw from the current size, so it follows any resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw cuts the image, and restore drops the clip for anything
        // drawn later.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

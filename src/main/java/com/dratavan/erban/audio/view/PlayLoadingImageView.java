/*
 * Image view that draws a circular progress ring under its image. onDraw paints a full circle in
 * the track color, then an arc in the active color that starts at the top and covers
 * progress/duration of 360 degrees clockwise, then draws the image over both. setProgress clamps
 * its input, shows the ring as full within 500 of the end, and redraws only when a value changes.
 */
package com.dratavan.erban.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;

import screen.ScreenUtil2;

public class PlayLoadingImageView extends androidx.appcompat.widget.AppCompatImageView {

    private int strokeWidth;
    private Paint paint;
    private int activeColor;
    private int trackColor;

    private long progressMs;
    /**
     * Starts at 1000, so a ring drawn before any progress is set has a nonzero maximum.
     */
    private long durationMs = 1000;

    RectF arcRect;
    /**
     * Half the stroke width, which keeps the stroke inside the view bounds.
     */
    private float insetY;
    private float insetX;

    public PlayLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = ScreenUtil2.dip2px(context, 2);
        arcRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        activeColor = ContextCompat.getColor(context, R.color.color_DE88F6);
        trackColor = ContextCompat.getColor(context, R.color.color_F2F4F4);
        insetX = strokeWidth / 2f;
        insetY = strokeWidth / 2f;
    }

    /**
     * Clamps current to the range 0..max. Anything within 500 of the end counts as complete, so
     * 14600 of 15000 shows a full ring. Calls that change nothing skip the redraw.
     */
    public void setProgress(long current, long max) {

        if (current > max) {
            current = max;
        } else if (current < 0) {
            current = 0;
        }

        long offset = max - current;
        if (offset <= 500) {
            current = max;
        }
        if (current != progressMs || max != durationMs) {
            progressMs = current;
            durationMs = max;
            invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        arcRect.set(insetX, insetY, getWidth() - insetX, getHeight() - insetY);
        paint.setColor(trackColor);
        float r = (float) (getWidth() - strokeWidth) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(activeColor);
        // For example, 7500 of 15000 gives 180 degrees. A maximum of zero draws no arc.
        int angle = durationMs > 0 ? (int) (progressMs * 360 / durationMs) : 0;
        canvas.drawArc(arcRect, -90, angle, false, paint);
        super.onDraw(canvas);
    }

    /**
     * Does not call invalidate, so the new maximum appears on the next redraw.
     */
    public void setMaxProgress(long duration) {
        durationMs = duration;
    }
}

/*
 * Draws a stroked ring inside the view bounds: a full-circle grey track, then a round-capped arc
 * starting at the top whose sweep is proportional to the progress. setCurrentProgress clamps to 0
 * to 100 and invalidates, so each update redraws.
 */
package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A recording's progress as a ring: a grey track and an arc from the top, clockwise, over
 * currentProgress percent of it (0 to 100).
 */
public class RingProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int currentProgress;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp in pixels, for example 12 px at density 3; both paints use it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7C4DFF"));
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view; with a 12 px stroke the
        // oval runs from 6 px to width - 6.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top; progress 25 sweeps 90 degrees, a quarter turn clockwise.
        canvas.drawArc(bounds, -90, 360f * currentProgress / 100, false, progressPaint);
    }
}

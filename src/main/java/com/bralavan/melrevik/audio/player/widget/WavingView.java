/*
 * Draws a fixed circle of radius minRadius with fading rings expanding outward from it. onDraw
 * re-posts an invalidate every frameDelay ms. onSizeChanged computes the centre and per-frame
 * growth, then seeds waveCount rings. Each frame advances and fades every ring, adds a new ring
 * when the newest reaches maxOffset, and drops the oldest once the count reaches waveCount.
 */
package com.bralavan.melrevik.audio.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solnobex.android.asmr.R;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtil2;

public class WavingView extends View {

    public WavingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WavingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private Paint strokePaint;
    private Paint wavePaint;

    private int frameDelay;
    private int color;
    private float minRadius;
    private float strokeWidth;
    private int waveCount;

    private float centerX;
    private float centerY;
    private float maxRadius;
    private float maxOffset;
    private float step;
    private int alphaStep;

    /**
     * These are parallel lists: index i in radii (offset beyond minRadius) and in alphas describes
     * the same ring.
     */
    private List<Float> radii = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);

        // Copying strokePaint lets the ring alpha change without fading the fixed circle.
        wavePaint = new Paint(strokePaint);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WavingView);
        // The defaults are the app colour, a 13dp minimum radius, 1dp stroke, 2 waves and a 40 ms
        // frame delay.
        color = ta.getColor(R.styleable.WavingView_wavingView2Color, ContextCompat.getColor(context, com.my.onichat.R.color.app_color));
        minRadius = ta.getDimension(R.styleable.WavingView_wavingView3MinRadius, ScreenUtil2.dip2px(context, 13.0));
        strokeWidth = ta.getDimension(R.styleable.WavingView_wavingView1StrokeWidth, ScreenUtil2.dip2px(context, 1.0));
        waveCount = ta.getInt(R.styleable.WavingView_wavingView4WaveCount, 2);
        frameDelay = ta.getInt(R.styleable.WavingView_wavingView0FrameDelay, 40);
        ta.recycle();
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < radii.size(); i++) {
            float radius = radii.get(i);
            int alpha = alphas.get(i);
            // Ring i is drawn step*i further out, which spreads out rings seeded at 0. The offset
            // is clamped so no ring passes maxOffset.
            float curRadius = radius + step * i;
            curRadius = Math.min(curRadius, maxOffset);
            float drawRadius = minRadius + curRadius;
            wavePaint.setAlpha(alpha);
            // Subtracting twice the stroke width keeps the outermost ring inside the view bounds.
            canvas.drawCircle(centerX, centerY, drawRadius - wavePaint.getStrokeWidth() * 2, wavePaint);
            radius = curRadius + step;
            radii.set(i, radius);
            alpha -= alphaStep;
            // Alpha is floored at 1 rather than 0.
            alphas.set(i, alpha > 0 ? alpha : 1);
        }

        if (!CollectionUtils.isEmpty(radii)) {
            // Only the last ring is checked, so a new ring appears when the most recently added
            // one hits the edge.
            float lastRadius = radii.get(radii.size() - 1);
            if (lastRadius >= maxOffset) {
                radii.add(0.0f);
                alphas.add(255);
            }
        }

        if (radii.size() >= waveCount) {
            radii.remove(0);
            alphas.remove(0);
        }

        canvas.drawCircle(centerX, centerY, minRadius, strokePaint);
        // This self-scheduling call keeps the animation running for as long as the view keeps
        // drawing.
        postInvalidateDelayed(frameDelay);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These are the centre of the padded content area. For example, width 120 with 10 padding
        // on each side gives centerX 60.
        centerX = getPaddingLeft() + (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()) / 2.0F;
        centerY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2.0F;
        // Half the content width, but never less than minRadius, so maxOffset is never negative.
        maxRadius = Math.max(centerX - getPaddingLeft(), minRadius);
        maxOffset = maxRadius - minRadius;
        // A ring crosses the band in about frameDelay frames. Example: maxOffset 40 and frameDelay
        // 40 give step 1 and alphaStep 255/40 = 6, using integer division.
        step = maxOffset / frameDelay;
        alphaStep = 255 / frameDelay;
        for (int i = 0; i < waveCount; i++) {
            radii.add(0.0f);
            alphas.add(255);
        }
    }
}

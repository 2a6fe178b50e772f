/*
 * Draws a row of rounded vertical bars that pulse while playing. The constructor reads defaults
 * and attributes. onSizeChanged then works out each bar's rest height, its horizontal position and
 * its vertically centred top and bottom. onDraw either draws those rest rects or stretches them by
 * the animator's current fraction. startAnimation and stopAnimation set the playing flag that
 * onDraw checks, and the animator only supplies a fraction and requests redraws.
 */
package com.dratavan.erban.audio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.solnobex.android.asmr.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceLine extends View {
    private Paint paint;
    private List<Integer> lineHeights = new ArrayList<>();
    private float lineWidth;
    private float cornerRadius;
    private float lineGap;
    private int lineCount;
    private float minLineHeight;
    private float maxLineHeight;
    private RectF[] lineRects;
    /**
     * Bars at or below this height grow while animating and taller ones shrink, except the centre
     * bar, which always grows.
     */
    private float threshold;
    private boolean playing;
    private ValueAnimator animator;//动画
    /**
     * Rest top and bottom of each bar, indexed like lineHeights; each frame starts again from
     * these, so offsets never build up on lineRects.
     */
    private List<Float> topOffsets = new ArrayList<>();
    private List<Float> bottomOffsets = new ArrayList<>();
    private float animatedFraction;
    /**
     * 1 gives the attribute-driven layout, and 2 forces nine bars with a fixed height pattern and
     * a 10dp threshold.
     */
    private int lineStyle = 1;

    public VoiceLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set before readAttributes because it uses them as fallbacks when an
        // attribute is absent.
        lineWidth = lineGap = ScreenUtil.dip2px(3);
        cornerRadius = lineWidth / 2;
        lineCount = 5;
        minLineHeight = ScreenUtil.dip2px(15);
        maxLineHeight = ScreenUtil.dip2px(28);
        // Midpoint of the default heights: 15 + (28 - 15) / 2 = 21.5dp.
        threshold = minLineHeight + (maxLineHeight - minLineHeight) / 2;
        playing = false;
        readAttributes(context, attrs);
        initPaintAndAnimator();
    }

    private void initPaintAndAnimator() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(500);
        // A repeat count of -1 is ValueAnimator.INFINITE, so with REVERSE the fraction sweeps 0 to
        // 1 over 500ms and back until it is cancelled.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // indices are positions within R.styleable.VoiceLine
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceLine);
        // Style is read before the count because style 2 overrides any count the attribute gave.
        lineStyle = typedArray.getInt(3, lineStyle);
        lineWidth = typedArray.getDimension(4, lineWidth);
        cornerRadius = lineWidth / 2;
        lineGap = lineWidth;
        lineCount = typedArray.getInt(0, lineCount);
        if (lineStyle == 2) {
            lineCount = 9;
        }
        // Allocated only here and filled in onSizeChanged, so the bar count must not change after
        // this point.
        lineRects = new RectF[lineCount];

        minLineHeight = typedArray.getDimension(2, minLineHeight);
        maxLineHeight = typedArray.getDimension(1, maxLineHeight);
        // Recomputed after min and max are read, so custom heights move the default threshold with
        // them.
        if (lineStyle == 2) {
            threshold = ScreenUtil.dip2px(10);
        } else {
            threshold = minLineHeight + (maxLineHeight - minLineHeight) / 2;
        }


        typedArray.recycle();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        animatedFraction = animation.getAnimatedFraction();
        postInvalidate();
    }

    public void startAnimation() {
        playing = true;
        animator.start();
    }

    public void stopAnimation() {
        // Clearing playing before the redraw makes onDraw put the bars back at their rest rects.
        playing = false;
        if (animator != null) {
            animator.cancel();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            for (int i = 0; i < lineRects.length; i++) {
                lineRects[i].top = topOffsets.get(i);
                lineRects[i].bottom = bottomOffsets.get(i);
                canvas.drawRoundRect(lineRects[i], cornerRadius, cornerRadius, paint);
            }
            return;
        }
        for (int i = 0; i < lineRects.length; i++) {
            // Index of the centre bar: 5 bars give 5/2+1-1 = 2, 9 bars give 4, and an even count
            // such as 4 gives 1, the left of the two middle bars.
            int middle = lineRects.length % 2 == 0 ? lineRects.length / 2 : lineRects.length / 2 + 1;
            middle--;
            if (i == middle) {
                // The centre bar extends by half its height at each end, so at fraction 1 a 15dp
                // bar becomes 30dp.
                lineRects[i].top = topOffsets.get(i) - animatedFraction / 2 * lineHeights.get(i);
                lineRects[i].bottom = bottomOffsets.get(i) + animatedFraction / 2 * lineHeights.get(i);
                canvas.drawRoundRect(lineRects[i], cornerRadius, cornerRadius, paint);
            } else {
                // Other bars change by a quarter of their height at each end; with the default
                // five bars, the 15dp inner bars reach 22.5dp and the 28dp outer bars, being above
                // 21.5dp, shrink to 14dp.
                if (lineHeights.get(i) <= threshold) {
                    lineRects[i].top = topOffsets.get(i) - animatedFraction / 2 * lineHeights.get(i) * 0.5f;
                    lineRects[i].bottom = bottomOffsets.get(i) + animatedFraction / 2 * lineHeights.get(i) * 0.5f;
                    canvas.drawRoundRect(lineRects[i], cornerRadius, cornerRadius, paint);
                } else {
                    lineRects[i].top = topOffsets.get(i) + animatedFraction / 2 * lineHeights.get(i) * 0.5f;
                    lineRects[i].bottom = bottomOffsets.get(i) - animatedFraction / 2 * lineHeights.get(i) * 0.5f;
                    canvas.drawRoundRect(lineRects[i], cornerRadius, cornerRadius, paint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineHeights.clear();
        if (lineStyle == 2) {
            // Style 2 ignores the min and max heights and uses this fixed nine-bar pattern, which
            // matches the nine rects allocated for that style.
            lineHeights.add(ScreenUtil.dip2px(10));
            lineHeights.add(ScreenUtil.dip2px(16));
            lineHeights.add(ScreenUtil.dip2px(10));
            lineHeights.add(ScreenUtil.dip2px(6));
            lineHeights.add(ScreenUtil.dip2px(10));
            lineHeights.add(ScreenUtil.dip2px(12));
            lineHeights.add(ScreenUtil.dip2px(19));
            lineHeights.add(ScreenUtil.dip2px(11));
            lineHeights.add(ScreenUtil.dip2px(7));
            cornerRadius = lineWidth / 2;
            lineGap = lineWidth;
        } else {
            // The first and last bars take the max height and the rest take the min, so five
            // default bars are 28, 15, 15, 15 and 28dp.
            for (int i = 0; i < lineCount; i++) {
                if (i == 0) {
                    lineHeights.add((int) maxLineHeight);
                } else if (i == lineCount - 1) {
                    lineHeights.add((int) maxLineHeight);
                } else {
                    lineHeights.add((int) minLineHeight);
                }
            }
            // Radius and gap are derived again here, so a width set through setLineWidth takes
            // effect at the next size change.
            cornerRadius = lineWidth / 2;
            lineGap = lineWidth;
        }

        float[] lastLeft = new float[lineCount];
        for (int i = 0; i < lineCount; i++) {
            if (i == 0) {
                lastLeft[i] = 0;
            } else {
                // Each bar starts one width plus one gap after the previous one; with both at 3dp,
                // the lefts are 0, 6, 12, 18 and 24dp.
                lastLeft[i] = lastLeft[i - 1] + lineWidth + lineGap;
            }
        }
        float[] lastRight = new float[lineCount];
        for (int i = 0; i < lineCount; i++) {
            // The right edge adds lineGap, which equals lineWidth, so each bar is lineWidth wide.
            lastRight[i] = lastLeft[i] + lineGap;
        }
        topOffsets.clear();
        float measuredHeight = getMeasuredHeight();
        for (int i = 0; i < lineCount; i++) {
            topOffsets.add((measuredHeight - lineHeights.get(i)) / 2);
        }
        bottomOffsets.clear();
        for (int i = 0; i < lineCount; i++) {
            bottomOffsets.add(topOffsets.get(i) + lineHeights.get(i));
        }
        for (int i = 0; i < lineCount; i++) {
            lineRects[i] = new RectF(
                    lastLeft[i],
                    topOffsets.get(i),
                    lastRight[i],
                    bottomOffsets.get(i));
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator but leaves playing true, so a view reattached while
        // playing resumes here.
        if (playing && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the width; spacing and rects are rebuilt from it in onSizeChanged.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}

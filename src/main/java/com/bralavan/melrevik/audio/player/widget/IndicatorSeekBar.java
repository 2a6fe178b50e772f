/*
 * A seek bar that draws "elapsed/total" time text horizontally centred on the thumb. Progress and
 * max are multiplied by 1000 before formatting. Text bounds are measured on each size change and
 * used to centre the text vertically. A touch down stops parent views from intercepting the
 * gesture, so dragging works inside scrolling containers.
 */
package com.bralavan.melrevik.audio.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.DateUtils;

public class IndicatorSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint textPaint;
    private final Rect textBounds = new Rect();

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9sp is converted to pixels, so the label follows the user's font scale.
        textPaint.setTextSize(spToPx(9));
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String value = DateUtils.formatDuration(getProgress() * 1000) + "/"
                + DateUtils.formatDuration(getMax() * 1000);
        float percent = (float) getProgress() / (float) getMax();
        int thumbWidth = getThumb().getIntrinsicWidth();
        // The thumb centre travels across width minus thumb width, offset by half the thumb.
        // Example: width 300, thumb 30 and progress 60 of 120 give percent 0.5 and left 0.5*270+15
        // = 150.
        float left = percent * (getMeasuredWidth()-thumbWidth) + thumbWidth / 2F;
        // Centres the text baseline vertically. Example: height 40 and text height 10 give 25.
        float top = (getMeasuredHeight() + textBounds.height()) / 2F;
        canvas.drawText(value, left, top, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the height of these bounds is used, when onDraw computes the baseline.
        String max = DateUtils.formatDuration(getMax() * 1000);
        String value = max + "/" + max;
        textPaint.getTextBounds(value, 0, value.length(), textBounds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Asking on ACTION_DOWN keeps parents from taking over the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}

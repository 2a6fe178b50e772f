/*
 * Draws nine bars centred vertically, each as tall as the volume scaled by its distance from the
 * middle bar; nothing is drawn unless start() has been called with no stop() after it.
 */
package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording's loudness as a row of bars: while started, the bars follow the last volume
 * given (in dB, 0 to about 90), the middle ones highest.
 */
public class VoiceWave extends View {

    private static final int BARS = 9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int volume;

    public VoiceWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF7C4DFF"));
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        volume = 0;
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(90, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float slot = getWidth() / (float) BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // BARS / 2 is 4 in integer math, so bar 4 gets weight 1 and bars 0 and 8 get 1 - 4/9,
            // about 0.56.
            float weight = 1 - Math.abs(i - BARS / 2) / (float) BARS;
            // At volume 45 and height 100 the middle bar's half-height is 50 * 1 * 0.5 = 25 px;
            // the 2 px floor keeps silent bars visible.
            float half = Math.max(2, middle * weight * volume / 90f);
            canvas.drawRect(i * slot + slot / 4, middle - half, (i + 1) * slot - slot / 4, middle + half, paint);
        }
    }
}

// Stand-in for SVGAPlayer's SVGAImageView (not served). SVGA is an animation renderer; this view
// draws nothing of its own. startAnimation() runs a frame clock over the SVGADrawable it holds
// and reports each step, each repeat and the end (after the set number of loops; 0 or less
// loops forever) to its SVGACallback, as the real view does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Runs a timer and draws nothing. startAnimation returns at once unless the drawable is an
 * SVGADrawable. Otherwise it posts one tick every 50 ms (1000 / 20 FPS) over a fixed 20 frames per
 * loop, whatever the file held. With loops set to 2, that gives 40 onStep calls, one onRepeat and
 * then one onFinished.
 */
public class SVGAImageView extends AppCompatImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;
    private boolean animating;
    private int frame;
    private int loopsPlayed;
    private final Runnable tick = this::nextFrame;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clear) {
        clearsAfterStop = clear;
    }

    public void setClearsAfterDetached(boolean clear) {
        clearsAfterDetached = clear;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(tick);
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        frame = 0;
        loopsPlayed = 0;
        postDelayed(tick, 1000L / SVGAVideoEntity.FPS);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(tick);
        boolean wasAnimating = animating;
        animating = false;
        if (clear) {
            clear();
        }
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    /** Drops the drawable's content, so the view shows nothing. */
    public void clear() {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        animating = false;
        if (clearsAfterDetached) {
            clear();
        }
    }

    private void nextFrame() {
        if (!animating) {
            return;
        }
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) SVGAVideoEntity.FRAMES);
        }
        long frameMs = 1000L / SVGAVideoEntity.FPS;
        if (++frame < SVGAVideoEntity.FRAMES) {
            postDelayed(tick, frameMs);
            return;
        }
        frame = 0;
        loopsPlayed++;
        if (loops > 0 && loopsPlayed >= loops) {
            animating = false;
            if (clearsAfterStop) {
                clear();
            }
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onRepeat();
        }
        postDelayed(tick, frameMs);
    }
}

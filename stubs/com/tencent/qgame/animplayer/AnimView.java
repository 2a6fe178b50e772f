// Stand-in for VAP's AnimView (io.github.tencent:vap, not served). VAP is a video renderer; this
// one draws nothing. It accepts a file or asset, fails when it can't be read, and otherwise runs
// a frame clock (25 frames a loop, 40 ms each) that reports start, each frame, and completion
// after the set number of loops to its listener, as the real player's callbacks arrive.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays no video. startPlay only checks that the file is readable or that the asset opens, then
 * ticks every 40 ms over 25 frames per loop, treating a loop count below 1 as one. With a loop of
 * 3, that gives 75 onVideoRender calls and then onVideoComplete. A read failure reports
 * ERROR_FILE_NOT_FOUND, and scale type and mute are stored without any effect.
 */
public class AnimView extends FrameLayout {
    public static final int ERROR_FILE_NOT_FOUND = 10007;
    static final int FRAMES = 25;
    static final long FRAME_MS = 40;

    private final AnimConfig config = new AnimConfig(FRAMES);
    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private boolean mute;
    private boolean running;
    private int frame;
    private int loopsLeft;
    private final Runnable tick = this::nextFrame;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        if (file == null || !file.canRead()) {
            fail("file can't be read: " + file);
            return;
        }
        begin();
    }

    public void startPlay(AssetManager assets, String name) {
        try (InputStream ignored = assets.open(name)) {
            begin();
        } catch (IOException e) {
            fail("asset can't be read: " + name);
        }
    }

    public void stopPlay() {
        if (!running) {
            return;
        }
        running = false;
        removeCallbacks(tick);
        if (animListener != null) {
            animListener.onVideoComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(tick);
        if (animListener != null) {
            animListener.onVideoDestroy();
        }
    }

    private void begin() {
        removeCallbacks(tick);
        running = true;
        frame = 0;
        loopsLeft = Math.max(loop, 1);
        if (animListener != null) {
            animListener.onVideoStart();
        }
        postDelayed(tick, FRAME_MS);
    }

    private void nextFrame() {
        if (!running) {
            return;
        }
        if (animListener != null) {
            animListener.onVideoRender(frame, config);
        }
        if (++frame < FRAMES) {
            postDelayed(tick, FRAME_MS);
        } else if (--loopsLeft > 0) {
            frame = 0;
            postDelayed(tick, FRAME_MS);
        } else {
            running = false;
            if (animListener != null) {
                animListener.onVideoComplete();
            }
        }
    }

    private void fail(String message) {
        if (animListener != null) {
            animListener.onFailed(ERROR_FILE_NOT_FOUND, message);
        }
    }
}

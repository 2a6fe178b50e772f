/*
 * Reports playback to one listener. start() calls onStart right after the animation begins.
 * selectDrawable, called as each frame is picked, schedules onEnd for the moment the last frame's
 * duration runs out.
 */
package com.dratavan.xchat_android_core.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * An AnimationDrawable that tells its listener when it starts and, played once, when its last
 * frame has shown.
 */
public class FrameAnimation extends AnimationDrawable {
    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    private OnFrameAnimationListener listener;

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) listener.onStart();
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        // Only one-shot playback qualifies; a looping animation reaches its last frame on every
        // pass.
        if (listener != null && isOneShot() && index == getNumberOfFrames() - 1) {
            // For example, a last frame lasting 80 ms fires onEnd 80 ms after it is selected. The
            // listener reference is bound now, so replacing it later doesn't change this call.
            // With no drawable callback attached, nothing is scheduled.
            scheduleSelf(listener::onEnd, SystemClock.uptimeMillis() + getDuration(index));
        }
        return changed;
    }
}

/*
 * An image view that stops its AnimationDrawable, if one is held, and then hides itself. It does
 * this on stopAnimation and again when detached from a window. INVISIBLE keeps its layout space,
 * unlike GONE.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingView extends AppCompatImageView {

    private AnimationDrawable animation;

    protected LoadingView() {
        super(null);
    }

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

}

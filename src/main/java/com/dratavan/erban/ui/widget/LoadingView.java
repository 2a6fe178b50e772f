package com.dratavan.erban.ui.widget;

import android.graphics.drawable.AnimationDrawable;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingView extends AppCompatImageView {

    private AnimationDrawable animation;

    protected LoadingView() {
        super(null);
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
        // Hides with INVISIBLE, so the view keeps its layout space.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

}

/*
 * Cycles through its items with fade animations every 3000 ms. setAdapter creates and binds one
 * view per item up front, with no recycling. Flipping begins only when start is called and there
 * is more than one item.
 */
package com.dratavan.erban.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * A vertical marquee: shows the adapter's items one at a time, sliding up to the next every few
 * seconds once started.
 */
public class BetterMarqueeView extends ViewFlipper {
    private MarqueeAdapter<? extends MarqueeViewHolder> adapter;

    public BetterMarqueeView(Context context) {
        this(context, null);
    }

    public BetterMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setAdapter(MarqueeAdapter<? extends MarqueeViewHolder> adapter) {
        // Flipping stops when the adapter changes, so the caller must call start again afterwards.
        stopFlipping();
        removeAllViews();
        this.adapter = adapter;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.createAndBind(this, i).itemView);
        }
    }

    public void start() {
        // A single item, or none, never flips.
        if (getChildCount() > 1) startFlipping();
    }

    public void stop() {
        stopFlipping();
    }

    public abstract static class MarqueeAdapter<VH extends MarqueeViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Called once per item when the adapter is set, creating a holder and binding it
         * immediately.
         */
        VH createAndBind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent);
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public static class MarqueeViewHolder {
        public final View itemView;

        public MarqueeViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

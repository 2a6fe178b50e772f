// Stand-in for RollViewPager's RollPagerView (com.jude:rollviewpager, not served): a ViewPager
// that moves to the next page every play delay, with a page indicator (HintView) at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private HintView hintView;
    private PagerAdapter adapter;
    private long playDelay = 3000;
    /**
     * Only compared with zero in showNext: a positive value makes the page move smooth, but the
     * slide keeps ViewPager's own speed, unlike the library, which sets its scroller to this
     * duration.
     */
    private long animationDuration;
    private final Runnable next = this::showNext;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position % realCount());
                }
                schedule();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
                schedule();
            }
        });
        initHint();
        schedule();
    }

    /** A null hint view shows no indicator. */
    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            addView((View) hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        initHint();
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    /** How long a slide to the next page takes, in ms. */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return Math.max(((LoopPagerAdapter) adapter).getRealCount(), 1);
        }
        return adapter == null ? 1 : Math.max(adapter.getCount(), 1);
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(realCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem() % realCount());
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (adapter != null && realCount() > 1 && playDelay > 0) {
            postDelayed(next, playDelay);
        }
    }

    private void showNext() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, animationDuration > 0);
        }
    }
}

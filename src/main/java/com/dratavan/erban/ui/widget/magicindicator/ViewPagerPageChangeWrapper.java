/*
 * Implements every callback as a no-op, so subclasses override only what they need.
 */
package com.dratavan.erban.ui.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A page-change listener whose callbacks do nothing until overridden.
 */
public abstract class ViewPagerPageChangeWrapper implements ViewPager.OnPageChangeListener {
    /**
     * ViewPagerHelper overrides this callback and onPageSelected, and leaves the scroll-state
     * callback empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.dratavan.erban.ui.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A page-change listener for code that only cares which page became selected.
 */
public abstract class OnPageSelectedListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

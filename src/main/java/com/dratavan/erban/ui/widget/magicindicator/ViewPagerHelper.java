/*
 * Bridges a ViewPager to a MagicIndicator through a listener that the helper never removes.
 */
package com.dratavan.erban.ui.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a {@link MagicIndicator} in step with a ViewPager's swipes.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPagerPageChangeWrapper() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // Pushes the pager's current page right away, so the indicator matches it before the first
        // swipe.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}

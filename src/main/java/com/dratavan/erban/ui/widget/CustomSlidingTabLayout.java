package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's sliding tab bar: flyco's SlidingTabLayout with a red dot that can be shown and hidden
 * per tab, and titles re-read from the pager's adapter on demand.
 */
public class CustomSlidingTabLayout extends SlidingTabLayout {
    public CustomSlidingTabLayout(Context context) {
        super(context);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-reads each tab's title from the ViewPager adapter's page titles. */
    public void refreshTabTitles() {
        notifyDataSetChanged();
    }

    /** A red dot (no number) on tab {@code position}. */
    public void showMsg(int position) {
        showDot(position);
    }

    public void hideDot(int position) {
        hideMsg(position);
    }
}

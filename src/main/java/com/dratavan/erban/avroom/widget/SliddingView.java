/*
 * Horizontal scroll view that reveals a menu beside its content and snaps it fully open or shut
 * when the finger lifts. On the first measure it takes the second child of its LinearLayout as the
 * menu and fixes its width at 63 dp, which also sets the snap distance.
 */
package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import screen.ScreenUtil2;

public class SliddingView extends HorizontalScrollView {


    private LinearLayout container;
    private View slidingChild;
    private boolean measured;
    private int menuWidth;

    public SliddingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            container = (LinearLayout) getChildAt(0);
            // Assumes the only child is a LinearLayout holding at least two children.
            slidingChild = container.getChildAt(1);
            menuWidth = ScreenUtil2.dp2px(getContext(), 63.0);
            slidingChild.getLayoutParams().width = menuWidth;
            measured = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Snap fully open or fully closed depending on how far the menu was dragged.
                int scrollX = getScrollX();
                // Example: with menuWidth at 189 px the threshold is 94, so a release at scrollX
                // 100 opens the menu and one at 90 closes it. Returning true consumes the release,
                // so the default fling handling does not run.
                if (scrollX >= (menuWidth / 2)) {
                    int dx = menuWidth;
                    smoothScrollTo(dx, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;


        }
        return super.onTouchEvent(event);

    }
}

/*
 * Drives a pager tab title that, besides the parent's colour fade, shrinks from full size to
 * minScale as it leaves selection and grows back as it enters, while shifting vertically by a
 * fraction of yOffset. With minScale 0.75 and a swipe halfway through, onEnter gives 0.75 + 0.25 ×
 * 0.5 = 0.875 and onLeave gives 1 + (−0.25) × 0.5 = 0.875, so both tabs meet at the same size.
 * onSelected and onDeselected switch fake-bold text on and off, bold only when boldOnSelect is
 * set.
 */
package com.dratavan.erban.ui.widget.XRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放动画的ColorTransitionPagerTitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 0.75f;
    private float yOffset = 0;
    private boolean boldOnSelect;

    /**
     * Layout inflation path; titles built this way always turn bold when selected.
     */
    public ScaleTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boldOnSelect = true;
    }

    /**
     * Lets code-created titles choose whether selection also makes the text bold.
     */
    public ScaleTransitionPagerTitleView(Context context, boolean boldOnSelect) {
        super(context, null);
        this.boldOnSelect = boldOnSelect;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        // Changing the Paint alone does not trigger a redraw, so invalidate is needed for the
        // weight change to show.
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);  // 实现颜色渐变
        // Scale runs linearly from minScale at enterPercent 0 to 1.0 at enterPercent 1.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        setTranslationY(yOffset * (1-enterPercent) +1);

    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(boldOnSelect);
        // Bold is applied only if boldOnSelect is true; otherwise the selected title keeps normal
        // weight.
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);  // 实现颜色渐变
        // The mirror of onEnter, running from 1.0 at leavePercent 0 down to minScale at
        // leavePercent 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        setTranslationY((1 + yOffset * leavePercent));
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}

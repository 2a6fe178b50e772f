/*
 * Draws a centred horizontal row of small dot Views, one per page, and marks the current page by
 * swapping drawables. setPageCount must run first, since it creates the dot list that the
 * selection methods walk. The default sizes are in dp and are turned into pixels once in init,
 * whereas setDotSize and setHeight store raw values that take effect only for dots laid out
 * afterwards.
 */
package com.dratavan.erban.ui.gift.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.my.onichat.R;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtil2;

/**
 * Page indicator
 */
public class PageIndicatorView extends LinearLayout {

    private Context context = null;
    /**
     * Defaults in dp: 6 by 6 dots with a 5 dp margin, converted to pixels in init.
     */
    private int dotWidth = 6;
    private int dotHeight = 6;
    private double dotMargin = 5;

    private List<View> dots = null;
    private int selectedPage = 0;

    private int selectedRes = R.drawable.shape_indicator_present_visible;
    private int unselectedRes = R.drawable.shape_indicator_present_invisible;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.dotWidth = ScreenUtil2.dpToPx(context, dotWidth);
        this.dotHeight  = ScreenUtil2.dpToPx(context, dotHeight);
        // dotMargin stays a double but is truncated to int wherever margins are applied.
        this.dotMargin = ScreenUtil2.dpToPx(context, (float) dotMargin);
    }

    /**
     * Rebuilds the row from scratch: old dots and child views are removed, so repeated calls
     * replace rather than append. A count of zero or less leaves an empty row, and otherwise dot 0
     * is marked selected.
     */
    public void setPageCount(int count) {
        if (dots == null) {
            dots = new ArrayList<>();
        }

        this.dots.clear();
        this.removeAllViews();

        LayoutParams llp = new LinearLayout.LayoutParams(this.dotWidth, this.dotHeight);
        llp.setMargins((int) this.dotMargin, (int) this.dotMargin, (int) this.dotMargin, (int) this.dotMargin);

        for (int i = 0; i < count; i++) {
            View view = new View(this.context);
            view.setBackgroundResource(unselectedRes);

            this.addView(view, llp);
            this.dots.add(view);
        }

        if (this.dots.size() > 0) {
            this.dots.get(0).setBackgroundResource(selectedRes);
        }
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * The selected dot gets dotWidth by dotHeight with margins, while every other dot becomes a
     * dotHeight square with no margins, so the selected dot can be drawn wider. Unlike
     * setSelectedPage, this leaves the selectedPage field unchanged.
     */
    public void setDifSelectedPage(int selectedPage) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == selectedPage) {
                LayoutParams llp = new LinearLayout.LayoutParams(this.dotWidth, this.dotHeight);
                llp.setMargins((int) this.dotMargin, (int) this.dotMargin, (int) this.dotMargin, (int) this.dotMargin);
                dots.get(i).setLayoutParams(llp);
                dots.get(i).setBackgroundResource(selectedRes);
            } else {
                LayoutParams llp = new LinearLayout.LayoutParams(this.dotHeight, this.dotHeight);
                dots.get(i).setLayoutParams(llp);
                dots.get(i).setBackgroundResource(unselectedRes);
            }

        }
    }

    /**
     * Taken as pixels, with no dp conversion.
     */
    public void setDotSize(int dotWidth){
      this.dotWidth = dotWidth;
    }

    public void setHeight(int dotHeight){
        this.dotHeight = dotHeight;
    }

    public void setNoSelectRes(int unselect){
      this.unselectedRes = unselect;
    }
    public void setSelectRes(int select){
        this.selectedRes = select;
    }
    /**
     * Only backgrounds change here and layout params stay as they are; an index outside 0..size-1
     * leaves every dot unselected.
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;

        for (int i = 0; i < dots.size(); i++) {
            if (i == selectedPage) {
                dots.get(i).setBackgroundResource(selectedRes);
            } else {
                dots.get(i).setBackgroundResource(unselectedRes);
            }
        }
    }
}

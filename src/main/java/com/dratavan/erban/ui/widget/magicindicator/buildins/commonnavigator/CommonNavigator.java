/*
 * Rebuilds its whole view tree from the adapter whenever the adapter is set or notifies a change.
 * The pager's events then drive the titles and the indicator. init stacks an indicator layer
 * behind a title row. In non-adjust mode it wraps both in a HorizontalScrollView. It then hands
 * the indicator the list of title views. selectedIndex survives rebuilds and is clamped when the
 * tab count shrinks. Adjust mode takes effect only in init, so it must be set before the adapter
 * is set.
 */
package com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles from a {@link CommonNavigatorAdapter} with the adapter's indicator drawn
 * behind them. In adjust mode the titles share the width equally; otherwise the row scrolls.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private final List<View> titleViews = new ArrayList<>();
    /**
     * The last selected page. It is used to reselect after a rebuild and to tell scroll direction.
     */
    private int selectedIndex;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Fires on the adapter's notifyDataSetChanged, rebuilding all titles and the
            // indicator.
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again does nothing. Without this check, it would be registered
        // twice with its DataSetObservable, which throws IllegalStateException.
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each init creates a new container, so a reference taken earlier goes stale after a rebuild.
     */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    private void init() {
        removeAllViews();
        titleViews.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator layer is added first, so it draws beneath the titles. Both layers sit at
        // the content's origin, so a title's left and right are also valid indicator coordinates.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            // Fill-viewport stretches short content to the visible width while still allowing long
            // rows to scroll.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) continue;
            View view = (View) title;
            // In adjust mode every title gets width 0 and weight 1, so three titles each take a
            // third of the width.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(view, lp);
            titleViews.add(view);
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            View view = (View) indicator;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            indicatorContainer.addView(view);
            // The indicator receives the live titleViews list, which the loop above has just
            // filled.
            indicator.onPositionDataProvide(titleViews);
        }
        // If there are 3 tabs and selectedIndex is 5, selection falls back to 0. When the count is
        // 0, the following loop does nothing.
        if (selectedIndex >= count) selectedIndex = 0;
        onPageSelected(selectedIndex);
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == position) {
                // The selected title gets both onSelected and a full onEnter (1f), and every other
                // title gets a full onLeave. This snaps all titles out of any half-finished scroll
                // state.
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        // An offset of 0 snaps the indicator onto the selected page.
        if (indicator != null) indicator.onPageScrolled(position, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleViews.size();
        // An offset of 0 means the pager is at rest, and onPageSelected has already settled the
        // titles.
        if (position >= 0 && position < count && positionOffset > 0f) {
            // ViewPager reports the left page of the pair being shown. When position is at or
            // beyond the selection, the swipe moves toward higher pages. Example: selection 2,
            // swipe right, position 2, offset 0.3. Title 2 leaves by 0.3 and title 3 enters by
            // 0.3.
            boolean leftToRight = position >= selectedIndex;
            ((IPagerTitleView) titleViews.get(position)).onLeave(position, count, positionOffset, leftToRight);
            if (position + 1 < count) {
                ((IPagerTitleView) titleViews.get(position + 1)).onEnter(position + 1, count, positionOffset, leftToRight);
            }
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}

/*
 * Gives the indicator one colour-changing title per TITLES entry and a single line indicator in
 * the app colour. The tab count follows TITLES' length, so adding a title adds a tab. A click is
 * only reported to the listener set through setOnTabClickListener; the adapter itself switches no
 * page.
 */
package ui.tabs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.my.onichat.R;

/**
 * The radish records' two tabs, income (record type 2) then expense (type 1), as the screen's
 * pages are ordered; a tab click is reported by position.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * A title's index is also the position reported when its tab is clicked, so reordering this
     * array changes which page a click leads to.
     */
    private static final int[] TITLES = {R.string.radish_record_income, R.string.radish_record_expense};

    /**
     * Null until set; clicks before then are ignored.
     */
    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context, null);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        // index runs from 0 to getCount() - 1, so it always falls inside TITLES.
        titleView.setText(TITLES[index]);
        // The listener is read at click time, so one set after the tabs were built still gets the
        // clicks.
        titleView.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // One colour, used for the line under every tab.
        indicator.setColors(ContextCompat.getColor(context, R.color.app_color));
        return indicator;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}

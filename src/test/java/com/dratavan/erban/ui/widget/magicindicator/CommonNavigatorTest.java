/*
 * Builds a three-page ViewPager and a CommonNavigator whose adapter makes one
 * ScaleTransitionPagerTitleView per page, puts the navigator in a MagicIndicator, and binds the
 * indicator to the pager with ViewPagerHelper. Page changes then travel from the pager, through
 * the helper, into the navigator, which recolours and rescales its title views. The test reads
 * those views directly from the navigator's title container, so the indicator and the binding must
 * be in place before any assertion.
 */
package com.dratavan.erban.ui.widget.magicindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab titles bound to a pager follow its page: the selected title takes the selected colour and full size. */
@RunWith(RobolectricTestRunner.class)
public class CommonNavigatorTest {

    @Test
    public void theTitleOfTheSelectedPageIsHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Three pages, matching the three titles the navigator's adapter reports, so each page
        // index has a title at the same index.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a bare View that is added to the container and returned as its own
                // key, which is why isViewFromObject compares by identity.
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context, true);
                // These two colours are the ones the assertions compare against: gray for a title
                // that is not selected, red for the selected one.
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                title.setText("tab " + index);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        indicator.setNavigator(navigator);
        // The binding lets the pager's page changes reach the navigator; without it,
        // setCurrentItem below would leave every title as it was.
        ViewPagerHelper.bind(indicator, pager);

        ScaleTransitionPagerTitleView first = (ScaleTransitionPagerTitleView) navigator.getTitleContainer().getChildAt(0);
        ScaleTransitionPagerTitleView last = (ScaleTransitionPagerTitleView) navigator.getTitleContainer().getChildAt(2);
        // Before any page change, page 0 is current, so its title already shows the selected
        // colour at full scale.
        assertEquals(Color.RED, first.getCurrentTextColor());
        assertEquals(1f, first.getScaleX(), 0.001f);

        // Passing false jumps without a smooth scroll, so the selection settles at once rather
        // than through intermediate scroll offsets.
        pager.setCurrentItem(2, false);

        assertEquals(Color.RED, last.getCurrentTextColor());
        assertEquals(1f, last.getScaleX(), 0.001f);
        assertEquals(Color.GRAY, first.getCurrentTextColor());
        // The title that loses the selection shrinks to its own minimum scale; that value is read
        // from the view rather than written into the test.
        assertEquals(first.getMinScale(), first.getScaleX(), 0.001f);
    }
}

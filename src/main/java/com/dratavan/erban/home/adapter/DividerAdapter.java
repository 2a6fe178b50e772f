/*
 * Supplies a navigator with count identical short line markers and no indicator, so the current
 * page is shown only by recoloring its marker. Each marker is a DividerView whose single child
 * line switches between grey and the app color as the navigator reports selection changes.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.onichat.R;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class DividerAdapter extends CommonNavigatorAdapter {

    private Context context;
    private int count;

    public DividerAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null gives the navigator no indicator to draw, so selection shows only through
        // the markers' colors.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return new DividerView(context);
    }

    class DividerView extends RelativeLayout implements IPagerTitleView {

        View lineView;

        public DividerView(Context context) {
            super(context);
            // Until the first onSelected or onDeselected call the line has no background and
            // cannot be seen.
            lineView = new View(context);
            // Width 16 and height 4 are raw pixels, not dp; the 5-pixel side margins set the gap
            // between neighbouring markers.
            LayoutParams params = new LayoutParams(16, 4);
            params.setMargins(5, 0, 5, 0);
            addView(lineView, params);
        }

        @Override
        public void onDeselected(int i, int i1) {
            lineView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        }

        @Override
        public void onEnter(int i, int i1, float v, boolean b) {

        }

        @Override
        public void onSelected(int i, int i1) {
            lineView.setBackgroundColor(getResources().getColor(R.color.app_color));
        }

        @Override
        public void onLeave(int i, int i1, float v, boolean b) {

        }


    }
}

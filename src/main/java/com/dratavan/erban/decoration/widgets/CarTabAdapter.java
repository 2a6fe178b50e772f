/*
 * Supplies a pager indicator's tab strip: one CarTabView per TabInfo, labelled with its name, plus
 * one rounded line indicator under the selected tab. The navigator asks getCount, then
 * getIndicator and getTitleView for each index. A tap on a title is passed by index to the
 * registered OnTabClickListener, and this adapter never changes the page itself. The tab list is
 * held by reference, so it must keep at least as many entries as getCount last reported.
 */
package com.dratavan.erban.decoration.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

import screen.ScreenUtil2;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CarTabAdapter  extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private int bottomMargin;
    /**
     * Picks which pair of normal and selected colors getTitleView applies; it starts true, which
     * gives the main_msg_tab colors.
     */
    private boolean useDefaultColors = true;
    private OnTabClickListener listener;

    public CarTabAdapter(Context context, List<TabInfo> tabs, int mBottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = mBottomMargin;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of a NullPointerException.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are dp converted to pixels; the 1.25dp corner radius is half of the 2.5dp height,
        // so the line ends are fully rounded.
        indicator.setLineHeight(ScreenUtil2.dip2px(this.context, 2.5));
        indicator.setRoundRadius(ScreenUtil2.dip2px(this.context, 1.25));
        indicator.setLineWidth(ScreenUtil2.dip2px(this.context, 16.0));
        indicator.setColors(context.getResources().getColor(R.color.app_color));
        FrameLayout.LayoutParams lp
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Lifts the indicator above the bottom of its frame; SelectFriendActivity passes 0, which
        // leaves it flush with the bottom.
        lp.bottomMargin = this.bottomMargin;
        indicator.setLayoutParams(lp);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CarTabView itemView = new CarTabView(context);
        if (useDefaultColors){
            itemView.setNormalColor(ContextCompat.getColor(this.context,R.color.main_msg_tab_unseclect_color));
            itemView.setSelectedColor(ContextCompat.getColor(this.context,R.color.main_msg_tab_seclect_color));
        } else{
            itemView.setNormalColor(ContextCompat.getColor(this.context,R.color.color_66000000));
            itemView.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_1A1A1A));
        }
        itemView.setMinScale(1.0F);
        itemView.setTextSize(16F);
        // tabs.get(index) needs 0 <= index < getCount(), and a null name would fail in the equals
        // check below.
        itemView.setText(tabs.get(index).getName());
        // this tab's badge gets its own id so it can be found separately
        if (tabs.get(index).getName().equals(AppContextHolder.getContext().getString(R.string.md5_332ee66e94ebb428d850a05c484527b7))) {
            // After this rename, findViewById(R.id.car_badge) on this item finds nothing. The
            // name is compared with a string resource, so the match follows the current locale's
            // text.
            itemView.findViewById(R.id.car_badge).setId(R.id.car_badge_garage);
        }
        // index is captured per view, so each title reports its own position rather than the
        // currently selected one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarTabAdapter.this.onItemClick(index, v);
            }
        });
        return itemView;
    }

    /**
     * With no listener set, taps are ignored; the clicked view is not used.
     */
    private void onItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped tab's 0-based position, in the order of the list given to the
     * constructor.
     */
    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}

/*
 * Builds a navigator's tab strip from a list of title strings: one centered text tab per title,
 * plus a rounded line indicator in the app color under the selected tab. Tabs turn bold and change
 * color when the navigator reports them selected. A click on a tab is forwarded by its position to
 * an optional TabClickListener.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.List;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private TabClickListener tabClickListener;

    public TabTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(DensityUtils.dpToPx(2.0F));//控制线段厚度
        indicator.setLineWidth(DensityUtils.dpToPx(8.0F));
        indicator.setRoundRadius(DensityUtils.dpToPx(1.0F));//控制线段弧度
        // Both shader entries are the same app color, so the line is drawn in one solid color.
        indicator.setShaderColors(new int[]{context.getResources().getColor(R.color.app_color),
                context.getResources().getColor(R.color.app_color)});
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        // titles must be non-null and hold an entry at position here. The title is copied into the
        // view when the view is made and does not follow later changes to the list.
        TabTextView textView = new TabTextView(context, titles.get(position));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the tabs were
                // built still gets clicks; with none set, a click does nothing.
                if (null != tabClickListener)
                    tabClickListener.onTabClick(position);
            }
        });
        return textView;
    }

    public interface TabClickListener {
        void onTabClick(int pos);
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    class TabTextView extends AppCompatTextView implements IPagerTitleView {

        public TabTextView(Context context, String text) {
            super(context);
            // Text size 15 uses the default sp unit. The 8 dp side padding widens each tab beyond
            // its text.
            setTextSize(15);
            setPadding(DensityUtils.dpToPx(8.0F), 0, DensityUtils.dpToPx(8.0F), 0);
            setText(text);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void onDeselected(int index, int count) {
            setTextColor(getResources().getColor(R.color.recent_contacts_list_tab_unselect_color));
            // Fake bold thickens the glyph strokes without switching typeface. It is cleared here
            // so a tab that loses selection returns to normal weight.
            getPaint().setFakeBoldText(false);
        }

        @Override
        public void onEnter(int index, int count, float enterPercent, boolean leftToRight) {

        }

        @Override
        public void onSelected(int index, int count) {
            setTextColor(getResources().getColor(R.color.main_msg_tab_seclect_color));
            getPaint().setFakeBoldText(true);
        }

        @Override
        public void onLeave(int index, int count, float leavePercent, boolean leftToRight) {

        }
    }
}

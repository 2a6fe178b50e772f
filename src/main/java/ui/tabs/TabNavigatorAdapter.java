package ui.tabs;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The two tabs of the radish record: income (record type 2) first, then expense (type 1), in the
 * order of the activity's pages. A tap is handed to the listener by position.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private static final int[] TITLES = {R.string.radish_record_income, R.string.radish_record_expense};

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
        TabView tab = new TabView(context);
        tab.setText(TITLES[index]);
        tab.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index);
            }
        });
        return tab;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setShaderColors(new int[]{context.getResources().getColor(R.color.app_color),
                context.getResources().getColor(R.color.app_color)});
        return indicator;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    private static class TabView extends AppCompatTextView implements IPagerTitleView {

        TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void onSelected(int index, int count) {
            setTextColor(getResources().getColor(R.color.main_msg_tab_seclect_color));
        }

        @Override
        public void onDeselected(int index, int count) {
            setTextColor(getResources().getColor(R.color.recent_contacts_list_tab_unselect_color));
        }

        @Override
        public void onEnter(int index, int count, float enterPercent, boolean leftToRight) {
        }

        @Override
        public void onLeave(int index, int count, float leavePercent, boolean leftToRight) {
        }
    }
}

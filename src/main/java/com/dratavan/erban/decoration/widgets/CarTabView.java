/*
 * Wraps a ScaleTransitionPagerTitleView in a RelativeLayout so a small badge dot can sit beside
 * the title text. Every IPagerTitleView callback and every styling setter goes unchanged to the
 * inner title. Only the title animates between selected and unselected states, and the badge stays
 * as it is. The badge starts hidden and has no getter, so outside code reaches it through its view
 * id.
 */
package com.dratavan.erban.decoration.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CarTabView extends RelativeLayout implements IPagerTitleView {
    private ScaleTransitionPagerTitleView titleView;
    /**
     * Found from outside by R.id.car_badge, which CarTabAdapter renames for one tab.
     */
    private View badgeView;
    private Context context;

    public CarTabView(Context context) {
        this(context, null);
    }

    public CarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        titleView = new ScaleTransitionPagerTitleView(context, false);
        badgeView = new View(context);
        badgeView.setBackground(context.getResources().getDrawable(R.drawable.bg_car_tab_badge));
        // Size and margin are raw pixels, not dp, so the dot is 20px square at any screen density.
        LayoutParams badgeParams = new LayoutParams(20, 20);
        // RIGHT_OF points at the title's id, which is only assigned below. RelativeLayout resolves
        // these rules at layout time, so adding the badge first still places it right of the
        // centred title.
        badgeParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_indicator);
        badgeParams.leftMargin = 10;
        badgeParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        badgeView.setLayoutParams(badgeParams);
        badgeView.setId(R.id.car_badge);
        badgeView.setVisibility(GONE);
        addView(badgeView);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(lp);
        titleView.setId(R.id.car_indicator);
        addView(titleView);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.onSelected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.onDeselected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    /**
     * Exposes the inner title for styling beyond the setters below.
     */
    public ScaleTransitionPagerTitleView getTitleView() {
        return titleView;
    }

    public void setMinScale(float minScale) {
        titleView.setMinScale(minScale);
    }

    public void setNormalColor(int normalColor) {
        titleView.setNormalColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        titleView.setSelectedColor(selectedColor);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }
}

package com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of {@link com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator}:
 * told when it is selected, deselected, and how far the pager has moved into or out of it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

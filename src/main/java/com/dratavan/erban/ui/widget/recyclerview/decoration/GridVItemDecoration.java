package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.content.Context;

import screen.ScreenUtil2;

/**
 * Spacing of {@code spacing} dp between the cells of a grid of {@code columnCount} columns.
 */
public class GridVItemDecoration extends SpacingDecoration {
    public GridVItemDecoration(Context context, float spacing, int columnCount) {
        super(ScreenUtil2.dp2px(context, spacing), ScreenUtil2.dp2px(context, spacing), false);
    }
}

package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.content.Context;

/**
 * Spacing of {@code spacing} px between the cells of a grid of {@code columnCount} columns.
 */
public class GridVItemDecoration extends SpacingDecoration {
    public GridVItemDecoration(Context context, int spacing, int columnCount) {
        super(spacing, spacing, false);
    }
}

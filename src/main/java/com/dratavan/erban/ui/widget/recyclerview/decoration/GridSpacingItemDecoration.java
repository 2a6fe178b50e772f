package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.content.Context;

/**
 * Grid spacing given in dp: {@code spacingDp} between the {@code spanCount} columns and rows,
 * none along the outer edges.
 */
public class GridSpacingItemDecoration extends SpacingDecoration {
    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        super(dp(context, spacingDp), dp(context, spacingDp), false);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}

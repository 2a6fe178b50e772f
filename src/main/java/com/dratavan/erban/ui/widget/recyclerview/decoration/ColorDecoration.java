/*
 * Fills the spacing decoration's gaps with a colour. For each visible child, onDraw asks
 * getItemOffsets for the gap on each side and paints a strip along every side whose gap is above
 * 0. Because this runs in onDraw, the strips are drawn beneath the items.
 */
package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing like {@link SpacingDecoration} whose gaps around each item are filled with
 * {@code color} (0 leaves them clear).
 */
public class ColorDecoration extends SpacingDecoration {
    private final Paint paint = new Paint();
    private final int color;

    public ColorDecoration(int color, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        super(horizontalSpacing, verticalSpacing, includeEdge);
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0 is fully transparent, so drawing is skipped altogether.
        if (color == 0) return;
        android.graphics.Rect gap = new android.graphics.Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(gap, child, parent, state);
            // A top gap of 8 px paints the strip from the child's top minus 8 down to its top,
            // across the child's width.
            if (gap.top > 0) c.drawRect(child.getLeft(), child.getTop() - gap.top, child.getRight(), child.getTop(), paint);
            if (gap.bottom > 0) c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + gap.bottom, paint);
            if (gap.right > 0) c.drawRect(child.getRight(), child.getTop(), child.getRight() + gap.right, child.getBottom(), paint);
            if (gap.left > 0) c.drawRect(child.getLeft() - gap.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
        }
    }
}

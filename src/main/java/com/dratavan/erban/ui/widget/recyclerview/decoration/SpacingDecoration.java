/*
 * Sets each item's offsets from its adapter position and the layout manager: a grid's span count
 * and orientation, or a linear list treated as one span. A one-span horizontal list gets plain
 * gaps after its items. Grids split each gap between the two neighbouring cells so every cell
 * loses the same total inset and all columns (or rows) keep one size.
 */
package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for grids and lists: {@code horizontalSpacing} px between columns,
 * {@code verticalSpacing} px between rows; with {@code includeEdge} also along the outer edges.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, keeps the offsets it came
        // with.
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager is handled as a one-column vertical list.
        int spanCount = 1;
        boolean vertical = true;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            vertical = ((GridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        int count = state.getItemCount();
        if (spanCount == 1 && !vertical) {
            outRect.left = includeEdge && position == 0 ? horizontalSpacing : 0;
            // A gap follows every item but the last; with includeEdge the last gets one too, and
            // the first also gets one on its left.
            outRect.right = position < count - 1 || includeEdge ? horizontalSpacing : 0;
            outRect.top = includeEdge ? verticalSpacing : 0;
            outRect.bottom = includeEdge ? verticalSpacing : 0;
            return;
        }
        if (!vertical) {
            // The spans of a horizontal grid are rows, so position % spanCount is the row inside a
            // column; this matches the layout only while each item takes one span.
            int row = position % spanCount;
            if (includeEdge) {
                outRect.top = verticalSpacing - row * verticalSpacing / spanCount;
                outRect.bottom = (row + 1) * verticalSpacing / spanCount;
                if (position < spanCount) outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                outRect.top = row * verticalSpacing / spanCount;
                outRect.bottom = verticalSpacing - (row + 1) * verticalSpacing / spanCount;
                if (position >= spanCount) outRect.left = horizontalSpacing;
            }
            return;
        }
        // With spanCount 3, horizontalSpacing 30 and includeEdge, columns 0, 1 and 2 get
        // left/right 30/10, 20/20 and 10/30, so each inner gap is 10 + 20 = 30 and every cell
        // loses 40; without includeEdge they get 0/20, 10/10 and 20/0.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top offset while every row gets a bottom one, so each row
            // boundary and both edges carry a single verticalSpacing.
            if (position < spanCount) outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) outRect.top = verticalSpacing;
        }
    }
}

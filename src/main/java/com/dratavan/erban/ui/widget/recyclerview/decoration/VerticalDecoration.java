package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gaps of {@code space} px between the items of a horizontal list; optionally also
 * before the first item and after the last.
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean firstLeft;
    private final boolean lastRight;

    public VerticalDecoration(int space, boolean firstLeft, boolean lastRight) {
        this.space = space;
        this.firstLeft = firstLeft;
        this.lastRight = lastRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 && firstLeft ? space : 0;
        outRect.right = position < count - 1 || lastRight ? space : 0;
    }
}

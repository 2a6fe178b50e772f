package com.dratavan.erban.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gaps of {@code space} px between the rows of a vertical list; optionally also
 * above the first row and below the last.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean firstTop;
    private final boolean lastBottom;

    public HorizontalDecoration(int space, boolean firstTop, boolean lastBottom) {
        this.space = space;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = position == 0 && firstTop ? space : 0;
        outRect.bottom = position < count - 1 || lastBottom ? space : 0;
    }
}

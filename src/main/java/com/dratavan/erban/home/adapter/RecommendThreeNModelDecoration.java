package com.dratavan.erban.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the "three plus N" rooms: the first three rooms share one row with the padding
 * between them, every later room has its own full row with the padding above it.
 */
public class RecommendThreeNModelDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public RecommendThreeNModelDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < 3) {
            outRect.left = position == 0 ? 0 : padding / 2;
            outRect.right = position == 2 ? 0 : padding / 2;
        } else {
            outRect.top = padding;
        }
    }
}

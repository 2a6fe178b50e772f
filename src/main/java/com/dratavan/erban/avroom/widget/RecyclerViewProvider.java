/*
 * Lets a holder expose the RecyclerView it owns to other code.
 */
package com.dratavan.erban.avroom.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewProvider {
    RecyclerView getRecyclerView();
}

/*
 * Wraps a RecyclerView as a view binding's root; getRoot returns the rootView field, and no child
 * views are tracked.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutGiftGalleryBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public final RecyclerView getRoot() {
    return this.rootView;
  }

}

/*
 * Declares a view binding whose getRoot returns the rootView field typed as a NestedScrollView
 * rather than a plain View.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogGiftCountBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}

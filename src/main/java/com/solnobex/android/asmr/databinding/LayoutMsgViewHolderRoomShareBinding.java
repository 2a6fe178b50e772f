/*
 * Wraps a ConstraintLayout as the root of a view binding; getRoot returns the rootView field, and
 * no child views are tracked.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutMsgViewHolderRoomShareBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return this.rootView;
  }

}

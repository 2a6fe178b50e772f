/*
 * Wraps a RelativeLayout as a view binding's root; getRoot returns the rootView field, and no
 * child views are tracked.
 */
package com.solnobex.android.asmr.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutOneClickTitleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return this.rootView;
  }

}

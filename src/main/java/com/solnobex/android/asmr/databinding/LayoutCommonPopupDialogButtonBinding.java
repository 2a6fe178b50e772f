/*
 * Wraps a TextView as a view binding's root; getRoot returns the rootView field, and no child
 * views are tracked.
 */
package com.solnobex.android.asmr.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonPopupDialogButtonBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public final TextView getRoot() {
    return this.rootView;
  }

}

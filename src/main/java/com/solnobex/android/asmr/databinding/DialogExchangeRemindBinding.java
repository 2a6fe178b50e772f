package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding with only a ConstraintLayout root, returned by getRoot; no inflate or
 * bind factory sets it here.
 */
public final class DialogExchangeRemindBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

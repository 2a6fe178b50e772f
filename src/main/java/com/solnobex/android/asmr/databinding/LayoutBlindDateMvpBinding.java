package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the blind-date room's MVP panel (included in the room screens): the screens bind only its root.
 */
public final class LayoutBlindDateMvpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutBlindDateMvpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlindDateMvpBinding bind(@NonNull View rootView) {
    return new LayoutBlindDateMvpBinding(rootView);
  }
}

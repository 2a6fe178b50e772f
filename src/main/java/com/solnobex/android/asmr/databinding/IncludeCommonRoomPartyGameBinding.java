package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the room's party-game entry (included in the room screens): the screens bind only its root.
 */
public final class IncludeCommonRoomPartyGameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeCommonRoomPartyGameBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommonRoomPartyGameBinding bind(@NonNull View rootView) {
    return new IncludeCommonRoomPartyGameBinding(rootView);
  }
}

/*
 * Wraps the root ConstraintLayout of layout_room_enter_room without looking up any child view.
 * Unlike the other bindings, it offers only the parent-taking inflate overload.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_enter_room: the view looks none of its children up.
 */
public final class LayoutRoomEnterRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutRoomEnterRoomBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here. Callers wanting no parent pass null and false explicitly.
   */
  @NonNull
  public static LayoutRoomEnterRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_room_enter_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomEnterRoomBinding bind(@NonNull View rootView) {
    // With no lookups, the only way this can fail is the cast, which throws ClassCastException if
    // the root is not a ConstraintLayout.
    return new LayoutRoomEnterRoomBinding((ConstraintLayout) rootView);
  }
}

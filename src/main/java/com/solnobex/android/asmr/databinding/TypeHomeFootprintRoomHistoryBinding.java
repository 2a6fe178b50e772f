/*
 * Wraps the type_home_footprint_room_history layout, which has a ConstraintLayout root and no
 * id-bound children, and getRoot returns that root. Both inflate overloads end in bind, which only
 * casts the root. The only failure it can raise is a ClassCastException when the view passed in is
 * not a ConstraintLayout.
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

public final class TypeHomeFootprintRoomHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TypeHomeFootprintRoomHistoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeHomeFootprintRoomHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeHomeFootprintRoomHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here and done by addView afterwards, so bind is given the inflated
    // root rather than parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.type_home_footprint_room_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeHomeFootprintRoomHistoryBinding bind(@NonNull View rootView) {
    return new TypeHomeFootprintRoomHistoryBinding((ConstraintLayout) rootView);
  }
}

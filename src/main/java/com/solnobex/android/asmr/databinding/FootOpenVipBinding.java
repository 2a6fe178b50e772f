/*
 * Wraps the foot_open_vip layout, whose root is a ConstraintLayout with no child views looked up,
 * so the binding holds only that root.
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

public final class FootOpenVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FootOpenVipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView does the attaching.
    View root = inflater.inflate(R.layout.foot_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootOpenVipBinding bind(@NonNull View rootView) {
    // No id lookups take place, so this never throws for a missing child; it throws
    // ClassCastException only if rootView is not a ConstraintLayout.
    return new FootOpenVipBinding((ConstraintLayout) rootView);
  }
}

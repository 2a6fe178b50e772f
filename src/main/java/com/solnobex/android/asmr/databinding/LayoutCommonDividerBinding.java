/*
 * Entry point for the data-binding form of the common divider layout. Both inflate overloads and
 * bind delegate to DataBindingUtil, which creates the concrete binding for
 * R.layout.layout_common_divider. The class declares no view fields.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_common_divider: a divider line; LayoutCommonDividerBindingImpl fills them.
 */
public abstract class LayoutCommonDividerBinding extends ViewDataBinding {
  protected LayoutCommonDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutCommonDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_common_divider, root, attachToRoot);
  }

  @NonNull
  public static LayoutCommonDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return DataBindingUtil.inflate(inflater, R.layout.layout_common_divider, null, false);
  }

  public static LayoutCommonDividerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

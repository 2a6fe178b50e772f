/*
 * Abstract data binding for the bill date header. DataBindingUtil inflates or binds the layout and
 * returns its concrete subclass, whose constructor call fills the four public final view fields.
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
 * Binding for R.layout.layout_bill_date: a bill list's date header; LayoutBillDateBindingImpl fills them.
 */
public abstract class LayoutBillDateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivTodaySelect;

  @NonNull
  public final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView tvDate;

  /**
   * Typed as ImageView despite the tv prefix, so text calls are not available on it.
   */
  @NonNull
  public final android.widget.ImageView tvSelectorDate;

  /**
   * Protected. The argument order after the first three must match the field order, and the two
   * ImageView parameters would still compile if swapped.
   */
  protected LayoutBillDateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivTodaySelect, android.widget.RelativeLayout rootView, android.widget.TextView tvDate, android.widget.ImageView tvSelectorDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTodaySelect = ivTodaySelect;
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvSelectorDate = tvSelectorDate;
  }

  @NonNull
  public static LayoutBillDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_bill_date, root, attachToRoot);
  }

  @NonNull
  public static LayoutBillDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload, with no parent and no attaching.
    return DataBindingUtil.inflate(inflater, R.layout.layout_bill_date, null, false);
  }

  public static LayoutBillDateBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

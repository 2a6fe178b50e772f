/*
 * Declares the data-binding base for R.layout.activity_patriarch_mode with four public views: an
 * ImageView, a TitleBar and two TextViews, set once through the protected constructor. The static
 * inflate and bind methods delegate to DataBindingUtil and return the result as this abstract
 * type.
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
 * Binding for R.layout.activity_patriarch_mode: the parent mode screen; ActivityPatriarchModeBindingImpl fills them.
 */
public abstract class ActivityPatriarchModeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final com.dratavan.erban.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvOpen;

  @NonNull
  public final android.widget.TextView tvPlan;

  /**
   * _bindingComponent, _root and _localFieldCount pass unchanged to ViewDataBinding before the
   * four views are stored.
   */
  protected ActivityPatriarchModeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, com.dratavan.erban.base.TitleBar titleBar, android.widget.TextView tvOpen, android.widget.TextView tvPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleBar = titleBar;
    this.tvOpen = tvOpen;
    this.tvPlan = tvPlan;
  }

  /**
   * attachToRoot is passed straight through, so DataBindingUtil adds the view to root itself when
   * it is true.
   */
  @NonNull
  public static ActivityPatriarchModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_patriarch_mode, root, attachToRoot);
  }

  @NonNull
  public static ActivityPatriarchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_patriarch_mode, null, false);
  }

  public static ActivityPatriarchModeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

/*
 * Defines the typed view fields of a data-binding layout and the static entry points that create
 * or recover a binding for it through DataBindingUtil. The protected constructor forwards the
 * binding component, root and local field count to ViewDataBinding and stores the five views, so
 * subclasses receive them already resolved.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_level_up: the views its layout binds; DialogLevelUpBindingImpl fills them.
 */
public abstract class DialogLevelUpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flBg;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvUpTips;

  protected DialogLevelUpBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout flBg, android.widget.ImageView ivBg, android.widget.ImageView btnClose, android.widget.TextView tvName, android.widget.TextView tvUpTips) {
    super(bindingComponent, root, localFieldCount);
    this.flBg = flBg;
    this.ivBg = ivBg;
    this.btnClose = btnClose;
    this.tvName = tvName;
    this.tvUpTips = tvUpTips;
  }

  /**
   * DataBindingUtil.inflate hands attachToRoot to the inflater, so a true value with a non-null
   * root attaches through the inflater itself rather than by a later addView. It uses the default
   * binding component.
   */
  @NonNull
  public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_level_up, root, attachToRoot);
  }

  @NonNull
  public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_level_up, null, false);
  }

  public static DialogLevelUpBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

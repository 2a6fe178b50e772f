/*
 * Declares the data-binding base for R.layout.activity_patriarch_pwd. It holds a PinEntryEditText,
 * a TitleBar and four TextViews as public final fields set in the protected constructor. inflate
 * and bind go through DataBindingUtil, which supplies the binding for this layout, and return it
 * as this abstract type.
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
 * Binding for R.layout.activity_patriarch_pwd: the parent mode password screen; ActivityPatriarchPwdBindingImpl fills them.
 */
public abstract class ActivityPatriarchPwdBinding extends ViewDataBinding {
  @NonNull
  public final com.dratavan.erban.ui.widget.PinEntryEditText etPwd;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final com.dratavan.erban.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvClosePmTips;

  @NonNull
  public final android.widget.TextView tvCommit;

  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * The first three arguments go unchanged to ViewDataBinding, and the six views are then stored
   * once.
   */
  protected ActivityPatriarchPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dratavan.erban.ui.widget.PinEntryEditText etPwd, android.widget.TextView text, com.dratavan.erban.base.TitleBar titleBar, android.widget.TextView tvClosePmTips, android.widget.TextView tvCommit, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPwd = etPwd;
    this.text = text;
    this.titleBar = titleBar;
    this.tvClosePmTips = tvClosePmTips;
    this.tvCommit = tvCommit;
    this.tvTip = tvTip;
  }

  /**
   * attachToRoot is passed straight through, so when it is true DataBindingUtil attaches the view
   * to root itself.
   */
  @NonNull
  public static ActivityPatriarchPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_patriarch_pwd, root, attachToRoot);
  }

  /**
   * With a null parent and false, the returned binding's root is attached nowhere, and the caller
   * must add it to a window or parent.
   */
  @NonNull
  public static ActivityPatriarchPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_patriarch_pwd, null, false);
  }

  public static ActivityPatriarchPwdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

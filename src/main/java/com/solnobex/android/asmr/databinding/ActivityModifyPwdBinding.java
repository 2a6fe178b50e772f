/*
 * Declares the data-binding base for the password-change layout. It holds seven public view
 * fields, set through the protected constructor, and a click-listener slot that subclasses manage.
 * The static inflate and bind methods delegate to DataBindingUtil, which supplies the binding for
 * R.layout.activity_modify_pwd, and return it as this abstract type.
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
 * Binding for R.layout.activity_modify_pwd: the views its layout binds; ActivityModifyPwdBindingImpl fills them.
 */
public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSure;

  @NonNull
  public final android.widget.TextView mCountDownView;

  @NonNull
  public final com.dratavan.erban.ui.widget.SuperEditText oldPwdInput;

  @NonNull
  public final com.dratavan.erban.ui.widget.SuperEditText newPwdInput;

  @NonNull
  public final com.dratavan.erban.ui.widget.SuperEditText confirmPwdInput;

  @NonNull
  public final com.dratavan.erban.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvPwdTip;

  /**
   * Null until a subclass stores a value. getClickListener only reads this field, so it reflects
   * whatever the setClickListener implementation writes here.
   */
  @Nullable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding before the views
   * are stored. The view fields are final, so they cannot be replaced after construction.
   */
  protected ActivityModifyPwdBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnSure, android.widget.TextView mCountDownView, com.dratavan.erban.ui.widget.SuperEditText oldPwdInput, com.dratavan.erban.ui.widget.SuperEditText newPwdInput, com.dratavan.erban.ui.widget.SuperEditText confirmPwdInput, com.dratavan.erban.base.TitleBar titleBar, android.widget.TextView tvPwdTip) {
    super(bindingComponent, root, localFieldCount);
    this.btnSure = btnSure;
    this.mCountDownView = mCountDownView;
    this.oldPwdInput = oldPwdInput;
    this.newPwdInput = newPwdInput;
    this.confirmPwdInput = confirmPwdInput;
    this.titleBar = titleBar;
    this.tvPwdTip = tvPwdTip;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * attachToRoot is passed straight to DataBindingUtil, which attaches the view itself. This
   * differs from the view-binding classes in this package, which call addView by hand.
   */
  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_modify_pwd, root, attachToRoot);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_modify_pwd, null, false);
  }

  public static ActivityModifyPwdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

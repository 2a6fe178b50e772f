/*
 * A data-binding base class for a pack row, with three child views and a view model slot. inflate
 * and bind go through DataBindingUtil, which returns the generated subclass for this layout. That
 * subclass implements setViewModel, and getViewModel returns whatever mViewModel holds.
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
import te.FirstChargeViewModel;

/**
 * Binding for R.layout.list_item_dialog_activity: a first-charge pack row; ListItemDialogActivityBindingImpl fills them.
 */
public abstract class ListItemDialogActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPackIcon;

  @NonNull
  public final android.widget.TextView tvPackName;

  @NonNull
  public final android.view.View vSelected;

  /**
   * Null until a model is stored; protected so the generated subclass can assign it.
   */
  @Nullable
  protected FirstChargeViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount pass straight to ViewDataBinding; the three
   * views are stored as given.
   */
  protected ListItemDialogActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPackIcon, android.widget.TextView tvPackName, android.view.View vSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPackIcon = ivPackIcon;
    this.tvPackName = tvPackName;
    this.vSelected = vSelected;
  }

  public abstract void setViewModel(@Nullable FirstChargeViewModel ViewModel);

  @Nullable
  public FirstChargeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemDialogActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_dialog_activity, root, attachToRoot);
  }

  @NonNull
  public static ListItemDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_dialog_activity, null, false);
  }

  public static ListItemDialogActivityBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

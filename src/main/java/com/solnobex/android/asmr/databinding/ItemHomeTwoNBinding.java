package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.dratavan.erban.ui.widget.LivingIconView;

/**
 * Binding for R.layout.item_home_two_n: a room of the two-column room grid (its live icon and
 * title); ItemHomeTwoNBindingImpl fills them.
 */
public abstract class ItemHomeTwoNBinding extends ViewDataBinding {
  @NonNull
  public final LivingIconView livLivingIcon;

  @NonNull
  public final TextView tvTitle;

  protected ItemHomeTwoNBinding(Object _bindingComponent, View _root, int _localFieldCount, LivingIconView livLivingIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.livLivingIcon = livLivingIcon;
    this.tvTitle = tvTitle;
  }
}

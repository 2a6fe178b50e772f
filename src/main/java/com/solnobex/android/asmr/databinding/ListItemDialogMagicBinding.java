/*
 * Holds the views of a magic list row as final fields, each set once through the constructor. Also
 * holds the bindable mMagicModel of type EventBusHelper, which the subclass reads when binding.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import te.EventBusHelper;

public abstract class ListItemDialogMagicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final ImageView magicIcon;

  @NonNull
  public final TextView magicPrice;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View selectedMask;

  @Bindable
  protected EventBusHelper mMagicModel;

  protected ListItemDialogMagicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCoin, ImageView magicIcon, TextView magicPrice, TextView nameText, View selectedMask) {
    // The local field count comes from the subclass, which passes 1, for the model's isSelected.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCoin = imgCoin;
    this.magicIcon = magicIcon;
    this.magicPrice = magicPrice;
    this.nameText = nameText;
    this.selectedMask = selectedMask;
  }
}

package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_gift_dialog_store: a store item of the gift dialog; ItemGiftDialogStoreBindingImpl fills it.
 */
public abstract class ItemGiftDialogStoreBinding extends ViewDataBinding {
  protected ItemGiftDialogStoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

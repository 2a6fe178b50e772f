package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_bills: the chat bills screen; ActivityBillsBindingImpl fills it.
 */
public abstract class ActivityBillsBinding extends ViewDataBinding {
  protected ActivityBillsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

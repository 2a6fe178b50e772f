package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_withdraw_bills: the withdrawal bills screen; ActivityWithdrawBillsBindingImpl fills it.
 */
public abstract class ActivityWithdrawBillsBinding extends ViewDataBinding {
  protected ActivityWithdrawBillsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

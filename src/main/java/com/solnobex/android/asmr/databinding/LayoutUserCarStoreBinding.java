/*
 * Abstract data-binding base that holds a single RecyclerView reference. The protected constructor
 * forwards the binding component, the root and the observed-field count to ViewDataBinding, and
 * stores only the list.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_user_car_store, a profile's cars; LayoutUserCarStoreBindingImpl fills it.
 */
public abstract class LayoutUserCarStoreBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected LayoutUserCarStoreBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}

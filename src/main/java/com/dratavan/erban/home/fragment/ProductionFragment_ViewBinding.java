/*
 * Binds and clears ProductionFragment's recycler view field: the constructor finds
 * R.id.recycler_view in the source view and assigns it, and unbind sets the field back to null,
 * throwing IllegalStateException if called again.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class ProductionFragment_ViewBinding implements Unbinder {
  private ProductionFragment target;

  @UiThread
  public ProductionFragment_ViewBinding(ProductionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

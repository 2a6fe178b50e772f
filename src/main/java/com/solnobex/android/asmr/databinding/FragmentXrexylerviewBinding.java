/*
 * An abstract data-binding class that exposes the refreshable list's two views as final fields.
 * The concrete subclass resolves them and passes the root and local field count on to
 * ViewDataBinding.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for R.layout.fragment_xrexylerview: a refreshable list (its list and refresh layout); FragmentXrexylerviewBindingImpl fills it.
 */
public abstract class FragmentXrexylerviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Protected, so only subclasses build it. The two views are stored as given, after the base
   * constructor has taken the root.
   */
  protected FragmentXrexylerviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}

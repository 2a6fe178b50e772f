/*
 * Binds and releases PrettyNoFragment's RecyclerView for Butter Knife. The constructor finds the
 * required view by id and casts it into the fragment's field. unbind clears that field and drops
 * the stored target.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class PrettyNoFragment_ViewBinding implements Unbinder {
  private PrettyNoFragment target;

  @UiThread
  public PrettyNoFragment_ViewBinding(PrettyNoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_store_item_tab, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrettyNoFragment target = this.target;
    // The target was set to null by the first unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Finds the store-more activity's required recycler view by id and writes it into the activity's
 * field. unbind clears that field and throws if it runs a second time.
 */
package com.dratavan.erban.decoration.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class DecorationStoreMoreActivity_ViewBinding implements Unbinder {
  private DecorationStoreMoreActivity target;

  @UiThread
  public DecorationStoreMoreActivity_ViewBinding(DecorationStoreMoreActivity target, View source) {
    this.target = target;

    target.mRecyclerViewStoreMore = Utils.findRequiredViewAsType(source, R.id.recycler_view_store_more, "field 'mRecyclerViewStoreMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationStoreMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewStoreMore = null;
  }
}

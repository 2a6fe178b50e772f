/*
 * Fills the refresh layout and recycler fields of the user results tab from the inflated root by
 * id, and clears them in unbind. findRequiredViewAsType fails when a view with that id is missing
 * or has the wrong type, and its message names the field.
 */
package com.dratavan.erban.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserSearchResultFragment_ViewBinding implements Unbinder {
  private UserSearchResultFragment target;

  @UiThread
  public UserSearchResultFragment_ViewBinding(UserSearchResultFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchResultFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}

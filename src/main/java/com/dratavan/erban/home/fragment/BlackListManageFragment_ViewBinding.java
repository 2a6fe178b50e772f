/*
 * Binds BlackListManageFragment's RecyclerView and SmartRefreshLayout fields from a root view, and
 * clears them on unbind. The constructor fills both fields through findRequiredViewAsType, which
 * throws if either id is missing or has the wrong type. unbind nulls both fields and works only
 * once; a second call throws IllegalStateException.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackListManageFragment_ViewBinding implements Unbinder {
  private BlackListManageFragment target;

  @UiThread
  public BlackListManageFragment_ViewBinding(BlackListManageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}

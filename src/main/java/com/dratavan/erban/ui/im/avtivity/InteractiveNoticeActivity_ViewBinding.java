/*
 * ButterKnife binding for InteractiveNoticeActivity. The constructor finds recycler_view and
 * swipe_refresh in the source view and assigns them to the activity's fields, failing if either is
 * missing or of another type. unbind clears both fields, and only one unbind per binding is
 * allowed.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class InteractiveNoticeActivity_ViewBinding implements Unbinder {
  private InteractiveNoticeActivity target;

  @UiThread
  public InteractiveNoticeActivity_ViewBinding(InteractiveNoticeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveNoticeActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

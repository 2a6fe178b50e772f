/*
 * Binds the refreshLayout and recyclerView fields of an AudioRecordListFragment to views found by
 * id in a given root view, and sets them back to null on unbind. The list fragment uses the same
 * fields through its own @BindView fields during initiate.
 */
package com.solnobex.android.asmr.audio.record.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AudioRecordListFragment_ViewBinding implements Unbinder {
  private AudioRecordListFragment target;

  @UiThread
  public AudioRecordListFragment_ViewBinding(AudioRecordListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioRecordListFragment target = this.target;
    // Once the target has been cleared, calling unbind again throws here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}

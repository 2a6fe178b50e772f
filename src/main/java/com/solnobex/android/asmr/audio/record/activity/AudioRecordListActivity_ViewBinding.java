/*
 * Binds the title TextView of AudioRecordListActivity and sends clicks on the iv_back view to the
 * activity's onClick through a ButterKnife debouncing listener. Each lookup is a required one, so
 * the constructor must run against the inflated layout. unbind reverses the binding and can run
 * only once per instance.
 */
package com.solnobex.android.asmr.audio.record.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnobex.android.asmr.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioRecordListActivity_ViewBinding implements Unbinder {
  private AudioRecordListActivity target;

  private View ivBackView;

  @UiThread
  public AudioRecordListActivity_ViewBinding(final AudioRecordListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can detach the click listener from this view later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

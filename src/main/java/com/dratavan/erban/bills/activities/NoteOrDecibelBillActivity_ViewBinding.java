/*
 * Binds NoteOrDecibelBillActivity's title TextView and routes clicks on the title, back and arrow
 * views to the activity's onClick. Each clicked view is kept in a field so that unbind can remove
 * its listener. unbind clears target first, so a second call throws.
 */
package com.dratavan.erban.bills.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoteOrDecibelBillActivity_ViewBinding implements Unbinder {
  private NoteOrDecibelBillActivity target;

  private View titleView;

  private View backView;

  private View arrowView;

  @UiThread
  public NoteOrDecibelBillActivity_ViewBinding(final NoteOrDecibelBillActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id can be traced to either.
    // castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's reset has run on the main thread, so quick repeat taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteOrDecibelBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}

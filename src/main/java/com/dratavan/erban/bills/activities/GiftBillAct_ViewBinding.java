/*
 * Binds GiftBillAct's views: the constructor looks up the title, pull-down and back views in
 * source, stores the title into target.tvTitle and routes clicks on all three to target.onClick.
 * Each view is kept so unbind can detach its listener and drop the reference.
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

public class GiftBillAct_ViewBinding implements Unbinder {
  private GiftBillAct target;
  private View titleView;
  private View pullDownView;
  private View backView;

  @UiThread
  public GiftBillAct_ViewBinding(final GiftBillAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-arms, so rapid repeated taps
    // call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pull_down, "method 'onClick'");
    pullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_gift_bill, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBillAct target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    titleView.setOnClickListener(null);
    titleView = null;
    pullDownView.setOnClickListener(null);
    pullDownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

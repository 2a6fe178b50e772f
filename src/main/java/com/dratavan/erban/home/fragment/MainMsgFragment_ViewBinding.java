/*
 * Binds MainMsgFragment's annotated view fields to views found by id in the given root, and
 * forwards debounced clicks on the customer service icon to its onClick. unbind clears every field
 * and the click listener, and it can run only once.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.dratavan.erban.ui.widget.NoScrollViewPager;

public class MainMsgFragment_ViewBinding implements Unbinder {
  private MainMsgFragment target;

  private View customerServiceClickView;

  @UiThread
  public MainMsgFragment_ViewBinding(final MainMsgFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'customerServiceView' and method 'onClick'");
    target.customerServiceView = Utils.castView(view, R.id.iv_customer_service, "field 'customerServiceView'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    customerServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customerServiceMsgView = Utils.findRequiredViewAsType(source, R.id.msg_number, "field 'customerServiceMsgView'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMsgFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.customerServiceView = null;
    target.customerServiceMsgView = null;
    target.clTop = null;

    customerServiceClickView.setOnClickListener(null);
    customerServiceClickView = null;
  }
}

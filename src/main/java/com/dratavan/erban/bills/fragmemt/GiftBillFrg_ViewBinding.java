/*
 * Binds GiftBillFrg's pager and tab layout fields to views in the inflated layout and forwards
 * taps on the go-to-top button to its onClick. unbind undoes all of this.
 */
package com.dratavan.erban.bills.fragmemt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GiftBillFrg_ViewBinding implements Unbinder {
  private GiftBillFrg target;

  private View goToTopView;

  @UiThread
  public GiftBillFrg_ViewBinding(final GiftBillFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into the error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bill_gift_group, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomSlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goto_top, "method 'onClick'");
    goToTopView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled.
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
    GiftBillFrg target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    goToTopView.setOnClickListener(null);
    goToTopView = null;
  }
}

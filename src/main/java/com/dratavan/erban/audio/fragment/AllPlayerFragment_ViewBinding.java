/*
 * Binds AllPlayerFragment's refresh layout, tab strip and pager fields to their views in the
 * inflated layout, and clears them again in unbind.
 */
package com.dratavan.erban.audio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AllPlayerFragment_ViewBinding implements Unbinder {
  private AllPlayerFragment target;

  @UiThread
  public AllPlayerFragment_ViewBinding(final AllPlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, if the id is missing
    // or the view has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_my_wallet_title, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlayerFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}

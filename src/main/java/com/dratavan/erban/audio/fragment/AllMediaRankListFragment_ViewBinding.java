/*
 * Binds AllMediaRankListFragment's tab strip and pager fields from the inflated view and routes
 * clicks on both play-all views to its onViewClicked. unbind clears the fields and listeners so
 * the fragment keeps no stale views.
 */
package com.dratavan.erban.audio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllMediaRankListFragment_ViewBinding implements Unbinder {
  private AllMediaRankListFragment target;

  private View ivPlayAllView;

  private View allPlayTvView;

  @UiThread
  public AllMediaRankListFragment_ViewBinding(final AllMediaRankListFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_my_wallet_title, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_play_all, "method 'onViewClicked'");
    ivPlayAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts playback
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_play_tv, "method 'onViewClicked'");
    allPlayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMediaRankListFragment target = this.target;
    // A second unbind call fails fast here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the fragment.
    ivPlayAllView.setOnClickListener(null);
    ivPlayAllView = null;
    allPlayTvView.setOnClickListener(null);
    allPlayTvView = null;
  }
}

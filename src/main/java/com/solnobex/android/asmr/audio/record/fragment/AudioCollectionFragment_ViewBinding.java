/*
 * Binds the tabLayout and viewPager fields of an AudioCollectionFragment to views found by id in a
 * given root view, and sets them back to null on unbind. Each lookup checks that the view is
 * present and has the stated type.
 */
package com.solnobex.android.asmr.audio.record.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnobex.android.asmr.R;

public class AudioCollectionFragment_ViewBinding implements Unbinder {
  private AudioCollectionFragment target;

  @UiThread
  public AudioCollectionFragment_ViewBinding(AudioCollectionFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioCollectionFragment target = this.target;
    // The target is set to null once unbind has run, so a second unbind on the same binding throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

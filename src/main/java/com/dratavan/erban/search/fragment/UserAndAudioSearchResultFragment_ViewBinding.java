/*
 * Fills the tab layout and pager fields of the result host from the inflated root by id, and
 * clears them in unbind. findRequiredViewAsType fails when a view with that id is missing or has
 * the wrong type, and its message names the field.
 */
package com.dratavan.erban.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

public class UserAndAudioSearchResultFragment_ViewBinding implements Unbinder {
  private UserAndAudioSearchResultFragment target;

  @UiThread
  public UserAndAudioSearchResultFragment_ViewBinding(UserAndAudioSearchResultFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomSlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAndAudioSearchResultFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

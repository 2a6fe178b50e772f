/*
 * Binds a LinearLayout-rooted screen holding a clear ImageView, a SlidingTabLayout and a
 * ViewPager. The inflate paths end in bind, which looks the three views up in order img_clear,
 * tab_layout, view_pager. The constructor runs only after every lookup has found a view; the first
 * lookup that fails turns its id into a NullPointerException message instead.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_history_list: the root and one reference per view the code uses.
 */
public final class ActivityHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Kept apart from tabLayout; nothing here connects the two, so any link between them is made
   * outside this binding.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClear,
      @NonNull SlidingTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value; the later addView
    // runs only for attachToParent true and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the constructor and leaves id set to the id that failed.
    missingId: {
      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityHistoryListBinding((LinearLayout) rootView, imgClear, tabLayout, viewPager);
    }
    // Example: if img_clear is found but tab_layout is absent, the message names tab_layout, and
    // view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives a LinearLayout-rooted screen typed access to a TitleBar, a SlidingTabLayout and a
 * ViewPager. The inflate overloads create the tree and then call bind. bind looks up the three
 * children in order and builds the binding only if all are present, otherwise it throws on the
 * first missing id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dratavan.erban.base.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.solnobex.android.asmr.R;

/**
 * View binding for activity_update_today.
 */
public final class ActivityUpdateTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TitleBar comes from another package, so bind needs the view under R.id.title_bar to be that
   * class or a subclass.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees three non-null
   * children.
   */
  private ActivityUpdateTodayBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is this layout's own root; attaching, if
    // requested, follows.
    View root = inflater.inflate(R.layout.activity_update_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateTodayBinding bind(@NonNull View rootView) {
    int id;
    // id names the current lookup so a break reports that exact view. If tab_layout is missing,
    // title_bar has resolved and view_pager is never searched.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // The layout root must be a LinearLayout; another type throws a ClassCastException here.
      return new ActivityUpdateTodayBinding((LinearLayout) rootView, titleBar, tabLayout, viewPager);
    }
    // The message includes the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

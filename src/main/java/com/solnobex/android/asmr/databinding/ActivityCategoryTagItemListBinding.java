/*
 * Provides typed references to the CoordinatorLayout root of
 * R.layout.activity_category_tag_item_list and thirteen required descendants. These include an
 * AppBarLayout, a SlidingTabLayout, a ViewPager and a LinearLayout bar with three TextViews.
 * inflate creates the tree and hands the root to bind. bind resolves ids in field order and throws
 * a NullPointerException naming the first absent one, so a binding is never built with a missing
 * view.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.solnobex.android.asmr.R;

/**
 * View binding for activity_category_tag_item_list.
 */
public final class ActivityCategoryTagItemListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTagDesc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view under tab_layout must be a SlidingTabLayout or a subclass, or bind's cast throws.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Held as plain View, so any widget class under tab_divider passes the cast.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout selectBar;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnAddToList;

  @NonNull
  public final TextView btnDownload;

  /**
   * Only bind calls this, after every one of the thirteen lookups returned a view.
   */
  private ActivityCategoryTagItemListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBackground, @NonNull TextView tvName, @NonNull TextView tvTagDesc, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull SlidingTabLayout tabLayout, @NonNull View tabDivider, @NonNull ViewPager viewPager, @NonNull LinearLayout selectBar, @NonNull TextView btnCollect, @NonNull TextView btnAddToList, @NonNull TextView btnDownload) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBackground = ivBackground;
    this.tvName = tvName;
    this.tvTagDesc = tvTagDesc;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tabLayout = tabLayout;
    this.tabDivider = tabDivider;
    this.viewPager = viewPager;
    this.selectBar = selectBar;
    this.btnCollect = btnCollect;
    this.btnAddToList = btnAddToList;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryTagItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryTagItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; adding happens below.
    View root = inflater.inflate(R.layout.activity_category_tag_item_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryTagItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves the failed id in place. For
    // example, if view_pager is missing, the eight lookups before it succeed and the message names
    // view_pager.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the root's descendants, not the root itself, and returns the
      // first match, cast to AppBarLayout.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag_desc;
      TextView tvTagDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDesc == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.select_bar;
      LinearLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_add_to_list;
      TextView btnAddToList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToList == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // Reached only when every view was found. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityCategoryTagItemListBinding((CoordinatorLayout) rootView, appBarLayout, ivBackground, tvName, tvTagDesc, ivBack, tvTitle, tabLayout, tabDivider, viewPager, selectBar, btnCollect, btnAddToList, btnDownload);
    }
    // The missing id's resource name is used only to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

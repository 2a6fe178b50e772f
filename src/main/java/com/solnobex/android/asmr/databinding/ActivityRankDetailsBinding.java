/*
 * Ties the views of the activity_rank_details layout to typed fields. The inflate methods build
 * the view tree from that layout resource, attach it to a parent only when asked, and pass its
 * root to bind. bind fetches all nineteen child views by id in a fixed order, and the first absent
 * one stops the lookups with a NullPointerException naming its resource id. Otherwise the root is
 * cast to ConstraintLayout and everything goes to the private constructor, whose final fields keep
 * the binding tied to the tree it was made from.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

public final class ActivityRankDetailsBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as a ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden as one through this field.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final RelativeLayout imgBack;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final CustomSlidingTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBottomCollection;

  @NonNull
  public final TextView tvBottomDownload;

  @NonNull
  public final TextView tvBottomNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTitleBg;

  /**
   * Private so that instances come only from bind, after every view has been found; arguments are
   * stored without further checks, and their order must match the call in bind.
   */
  private ActivityRankDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull Group groupBottom, @NonNull RelativeLayout imgBack, @NonNull ImageView imgBg,
      @NonNull ImageView imgTitle, @NonNull CustomSlidingTabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvBottomCollection,
      @NonNull TextView tvBottomDownload, @NonNull TextView tvBottomNext, @NonNull TextView tvTitle,
      @NonNull View viewBottom, @NonNull View viewLeft, @NonNull View viewLineLeft,
      @NonNull View viewLineRight, @NonNull ViewPager viewPager, @NonNull View viewRight,
      @NonNull View viewTitleBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.groupBottom = groupBottom;
    this.imgBack = imgBack;
    this.imgBg = imgBg;
    this.imgTitle = imgTitle;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvBottomCollection = tvBottomCollection;
    this.tvBottomDownload = tvBottomDownload;
    this.tvBottomNext = tvBottomNext;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewLeft = viewLeft;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
    this.viewPager = viewPager;
    this.viewRight = viewRight;
    this.viewTitleBg = viewTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place getRoot itself, for example with setContentView.
   */
  @NonNull
  public static ActivityRankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView; with false, parent only serves to build the root's layout params.
   */
  @NonNull
  public static ActivityRankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree itself, in which case it would
    // return the parent instead of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_rank_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view below rootView by id; none may be absent, and the layout's root
   * must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityRankDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor, with id still
    // set to the view that was not found. For example, if tv_title is absent, the first eleven
    // lookups succeed, id is left as R.id.tv_title, and the message built after the block ends in
    // id/tv_title.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.img_back;
      RelativeLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_title;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomSlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_collection;
      TextView tvBottomCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCollection == null) {
        break missingId;
      }

      id = R.id.tv_bottom_download;
      TextView tvBottomDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDownload == null) {
        break missingId;
      }

      id = R.id.tv_bottom_next;
      TextView tvBottomNext = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_line_left;
      View viewLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.view_line_right;
      View viewLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRight == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      // The cast is reached only after all nineteen lookups succeed; a root of any other type
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityRankDetailsBinding((ConstraintLayout) rootView, appBarLayout,
          constraintLayout, groupBottom, imgBack, imgBg, imgTitle, tabLayout, toolbar,
          tvBottomCollection, tvBottomDownload, tvBottomNext, tvTitle, viewBottom, viewLeft,
          viewLineLeft, viewLineRight, viewPager, viewRight, viewTitleBg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

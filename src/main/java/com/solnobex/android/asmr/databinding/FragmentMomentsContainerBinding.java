/*
 * Binds the moments container layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_moments_container and hands its root to bind, which looks up each required
 * child by ID and passes them all to the private constructor. bind either returns a binding with
 * every field set or throws, naming the first ID it could not find. The fields are final and set
 * once, so a binding describes exactly one inflated tree, and a new tree needs a new bind call.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

public final class FragmentMomentsContainerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract while
   * returning the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Typed as plain View, so the lookup accepts any view type carrying the fill_view ID.
   */
  @NonNull
  public final View fillView;

  @NonNull
  public final ImageView imgRedPacket;

  @NonNull
  public final CustomSlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMomentsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull View fillView, @NonNull ImageView imgRedPacket,
      @NonNull CustomSlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.fillView = fillView;
    this.imgRedPacket = imgRedPacket;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent, while inflate still returns the root itself rather than parent. When attachToParent
    // is true, the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_moments_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentsContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labelled block leaves
    // id holding the first absent child's ID and skips the constructor. For example, if fab is
    // found but fill_view is not, id is R.id.fill_view at the throw.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fill_view;
      View fillView = ViewBindings.findChildViewById(rootView, id);
      if (fillView == null) {
        break missingId;
      }

      id = R.id.img_red_packet;
      ImageView imgRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imgRedPacket == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomSlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new FragmentMomentsContainerBinding((ConstraintLayout) rootView, fab, fillView,
          imgRedPacket, tabLayout, viewPager);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // shows a readable ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

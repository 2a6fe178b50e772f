/*
 * Inflates or wraps activity_room_rank_list and exposes five views under a LinearLayout root: a
 * back image, a rules text view, a RoomTopThreeRankView, a SlidingTabLayout and a ViewPager. Calls
 * flow from either inflate overload into bind, which must find every view by id before the
 * constructor runs. The fields are final and non-null, so once a binding exists each one can be
 * used without checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dratavan.erban.avroom.widget.RoomTopThreeRankView;
import com.flyco.tablayout.SlidingTabLayout;

import com.solnobex.android.asmr.R;

/**
 * Holds the views of the activity_room_rank_list layout; instances come from inflate or bind.
 */
public final class ActivityRoomRankListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnRules;

  @NonNull
  public final RoomTopThreeRankView rankTopView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityRoomRankListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnRules, @NonNull RoomTopThreeRankView rankTopView, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRules = btnRules;
    this.rankTopView = rankTopView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is not attached anywhere and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout root rather than the
    // parent. The addView below attaches it when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_room_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomRankListBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    // Lookups run in the order btn_back, btn_rules, rank_top_view, tab_layout, view_pager. A break
    // skips the constructor and leaves id on the one that failed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_rules;
      TextView btnRules = ViewBindings.findChildViewById(rootView, id);
      if (btnRules == null) {
        break missingId;
      }

      id = R.id.rank_top_view;
      RoomTopThreeRankView rankTopView = ViewBindings.findChildViewById(rootView, id);
      if (rankTopView == null) {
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

      return new ActivityRoomRankListBinding((LinearLayout) rootView, btnBack, btnRules, rankTopView, tabLayout, viewPager);
    }
    // getResourceName yields a package:type/entry string, for example one ending in
    // id/rank_top_view, which makes the message readable instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the new home screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_new_home and passes its root to bind. bind looks up twenty-one children in
 * order and stops at the first missing one, then throws with that ID's resource name. The voice
 * entrance child is not stored as a raw view: bind hands it to ViewVoiceEntranceBinding.bind and
 * keeps the resulting nested binding. Only a fully resolved set reaches the private constructor,
 * so every public field of a returned binding refers to a view in the same inflated tree.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.solnobex.android.asmr.R;

public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the coordinator, app bar and other containers below
   * are descendants of it, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clTab;

  /**
   * A ConstraintLayout Group is itself a View subclass, which is why the same ID lookup used for
   * ordinary widgets can find it.
   */
  @NonNull
  public final Group groupRank;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final ImageView imgHistorical;

  @NonNull
  public final ImageView imgRedPacket;

  @NonNull
  public final ImageView imgRedPacketTips;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final CircleImageView ivRankAvatar;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final Space space;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewFlipper vfHotSearch;

  /**
   * viewLine and viewSearch are typed as plain View, so any widget type with those IDs passes the
   * lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewSearch;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final ViewVoiceEntranceBinding voiceEntranceLayout;

  private FragmentNewHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clSearch,
      @NonNull ConstraintLayout clTab, @NonNull Group groupRank, @NonNull ImageView imgCollection,
      @NonNull ImageView imgHistorical, @NonNull ImageView imgRedPacket,
      @NonNull ImageView imgRedPacketTips, @NonNull ImageView ivRank,
      @NonNull CircleImageView ivRankAvatar, @NonNull ImageView ivSearch,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull Space space,
      @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvRank, @NonNull TextView tvSearch,
      @NonNull ViewFlipper vfHotSearch, @NonNull View viewLine, @NonNull ViewPager viewPager,
      @NonNull View viewSearch, @NonNull ViewVoiceEntranceBinding voiceEntranceLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clSearch = clSearch;
    this.clTab = clTab;
    this.groupRank = groupRank;
    this.imgCollection = imgCollection;
    this.imgHistorical = imgHistorical;
    this.imgRedPacket = imgRedPacket;
    this.imgRedPacketTips = imgRedPacketTips;
    this.ivRank = ivRank;
    this.ivRankAvatar = ivRankAvatar;
    this.ivSearch = ivSearch;
    this.layoutCoordinator = layoutCoordinator;
    this.space = space;
    this.tabLayout = tabLayout;
    this.tvRank = tvRank;
    this.tvSearch = tvSearch;
    this.vfHotSearch = vfHotSearch;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
    this.viewSearch = viewSearch;
    this.voiceEntranceLayout = voiceEntranceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given parent-derived
   * layout params; addView is never reached on this path.
   */
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root instead of parent, and parent only
    // shapes layout params. When attachToParent is true, addView attaches the root, so parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    int id;
    // All lookups start from rootView, so views nested inside clSearch, clTab or the app bar are
    // found without first fetching those containers. The order below sets which ID is reported: if
    // iv_rank and tv_rank are both absent, the message names iv_rank, because it is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.group_rank;
      Group groupRank = ViewBindings.findChildViewById(rootView, id);
      if (groupRank == null) {
        break missingId;
      }

      id = R.id.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.img_historical;
      ImageView imgHistorical = ViewBindings.findChildViewById(rootView, id);
      if (imgHistorical == null) {
        break missingId;
      }

      id = R.id.img_red_packet;
      ImageView imgRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imgRedPacket == null) {
        break missingId;
      }

      id = R.id.img_red_packet_tips;
      ImageView imgRedPacketTips = ViewBindings.findChildViewById(rootView, id);
      if (imgRedPacketTips == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_rank_avatar;
      CircleImageView ivRankAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRankAvatar == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layout_coordinator;
      CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vf_hot_search;
      ViewFlipper vfHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (vfHotSearch == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_search;
      View viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // The included layout's root is first found as a plain View and must exist before the nested
      // binding is built; if it is absent, the break reports voiceEntranceLayout's ID like any
      // other child.
      id = R.id.voiceEntranceLayout;
      View voiceEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceEntranceLayout == null) {
        break missingId;
      }
      // Binding the included view here means any failure to resolve its own children surfaces
      // during this outer bind call, before the outer binding is constructed.
      ViewVoiceEntranceBinding binding_voiceEntranceLayout = ViewVoiceEntranceBinding.bind(voiceEntranceLayout);

      // The root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is raised after every lookup has passed.
      return new FragmentNewHomeBinding((ConstraintLayout) rootView, appBarLayout, clSearch, clTab,
          groupRank, imgCollection, imgHistorical, imgRedPacket, imgRedPacketTips, ivRank,
          ivRankAvatar, ivSearch, layoutCoordinator, space, tabLayout, tvRank, tvSearch, vfHotSearch,
          viewLine, viewPager, viewSearch, binding_voiceEntranceLayout);
    }
    // id holds the ID of the lookup that broke out of the block, and getResourceName turns that
    // number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

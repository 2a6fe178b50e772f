/*
 * Gives typed access to a FrameLayout-rooted screen with seventeen views: an AnimView, an
 * AppBarLayout, a SmartRefreshLayout with a RecyclerView, two tab views, and several text views
 * and buttons. The inflate overloads build the tree and always finish in bind. bind resolves every
 * child by id in alphabetical order and calls the private constructor only after all seventeen
 * lookups have succeeded. Callers therefore get either a binding whose public fields are all
 * non-null or a NullPointerException that names the first id that was absent.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qgame.animplayer.AnimView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_gift_wall_detail: the root and one reference per view the screen's code uses.
 */
public final class ActivityGiftWallDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the third-party AnimView from the imported animplayer package; bind gets it by id
   * like the platform views.
   */
  @NonNull
  public final AnimView animView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The back and help controls are TextViews, not ImageButtons, so they take text and drawables
   * through the TextView API.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView collapsedTitle;

  /**
   * headerDecor, tabDarkWall and tabLightWall are typed only as View, so any widget-specific
   * method needs a cast by the caller.
   */
  @NonNull
  public final View headerDecor;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The RecyclerView and the SmartRefreshLayout are two separate fields; each one is located by
   * its own id lookup in bind, independent of how they are nested.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View tabDarkWall;

  @NonNull
  public final View tabLightWall;

  @NonNull
  public final TextView tvGiftTotal;

  @NonNull
  public final TextView tvLightCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvValue;

  /**
   * Seventeen child parameters plus the root, in the same order as the fields and as the lookups
   * in bind; the positional call in bind relies on that order.
   */
  private ActivityGiftWallDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AnimView animView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull TextView btnBack,
      @NonNull TextView btnHelp,
      @NonNull TextView collapsedTitle,
      @NonNull View headerDecor,
      @NonNull ImageView ivAvatar,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View tabDarkWall,
      @NonNull View tabLightWall,
      @NonNull TextView tvGiftTotal,
      @NonNull TextView tvLightCount,
      @NonNull TextView tvNick,
      @NonNull TextView tvRank,
      @NonNull TextView tvSort,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.animView = animView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.collapsedTitle = collapsedTitle;
    this.headerDecor = headerDecor;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabDarkWall = tabDarkWall;
    this.tabLightWall = tabLightWall;
    this.tvGiftTotal = tvGiftTotal;
    this.tvLightCount = tvLightCount;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
    this.tvSort = tvSort;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftWallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftWallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts to FrameLayout; with
    // attachToParent true the root is added to parent by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_gift_wall_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftWallDetailBinding bind(@NonNull View rootView) {
    int id;
    // With seventeen sequential lookups, the labelled break gives one shared error path instead of
    // a separate throw after each check.
    missingId: {
      id = R.id.anim_view;
      // findChildViewById returns null when the root is not a ViewGroup or no descendant has the
      // id, and either case takes the missing-id path.
      AnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btn_help;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }
      id = R.id.collapsed_title;
      TextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }
      id = R.id.header_decor;
      // A plain View lookup accepts any view class under this id, so the type check cannot fail
      // here.
      View headerDecor = ViewBindings.findChildViewById(rootView, id);
      if (headerDecor == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tab_dark_wall;
      // The two tab views are checked one after the other, dark before light; if both are missing,
      // only tab_dark_wall is reported.
      View tabDarkWall = ViewBindings.findChildViewById(rootView, id);
      if (tabDarkWall == null) {
        break missingId;
      }
      id = R.id.tab_light_wall;
      View tabLightWall = ViewBindings.findChildViewById(rootView, id);
      if (tabLightWall == null) {
        break missingId;
      }
      id = R.id.tv_gift_total;
      TextView tvGiftTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTotal == null) {
        break missingId;
      }
      id = R.id.tv_light_count;
      TextView tvLightCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLightCount == null) {
        break missingId;
      }
      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }
      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }
      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }
      id = R.id.tv_value;
      // Last lookup: reaching the constructor below requires every earlier id to have been found.
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      // The FrameLayout cast is the final requirement on the layout, and a different root type
      // fails here with ClassCastException.
      return new ActivityGiftWallDetailBinding((FrameLayout) rootView, animView, appBarLayout, btnBack, btnHelp, collapsedTitle, headerDecor, ivAvatar, recyclerView, refreshLayout, tabDarkWall, tabLightWall, tvGiftTotal, tvLightCount, tvNick, tvRank, tvSort, tvValue);
    }
    // Example: if the layout lacks both tv_nick and tv_sort, the lookup breaks at tv_nick, so only
    // its resource name reaches the message and tv_sort is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

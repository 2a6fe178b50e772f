/*
 * Collects the views of the fragment_room_hour_rank layout under a ConstraintLayout root: a
 * SmartRefreshLayout with an hourly rank list, tips and countdown texts, a group of views named
 * for my rank, and live-status views including an AnimView. inflate builds the tree and hands its
 * root to bind. bind resolves seventeen child IDs in a fixed order and constructs the binding only
 * when all are present. The first absent ID ends the lookups and is reported by resource name in a
 * NullPointerException, so any instance exposes only non-null views.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qgame.animplayer.AnimView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.fragment_room_hour_rank: the views its screen looks up.
 */
public final class FragmentRoomHourRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHourRank;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final View viewCountdownBg;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View layoutMyRank;

  @NonNull
  public final View viewMyRankBg;

  @NonNull
  public final ImageView ivMyRankTop;

  @NonNull
  public final TextView tvMyRanking;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final TextView tvMyNick;

  @NonNull
  public final TextView tvMyRoomTag;

  @NonNull
  public final TextView tvMyDiff;

  @NonNull
  public final TextView tvMyRankTip;

  /**
   * Declared as AnimView, so the lookup in bind throws ClassCastException if img_live_icon is some
   * other view class.
   */
  @NonNull
  public final AnimView imgLiveIcon;

  @NonNull
  public final View viewLiveBg;

  @NonNull
  public final View viewLiveStatus;

  /**
   * Private; bind is the only caller, and it passes the arguments in the order of its lookups.
   */
  private FragmentRoomHourRankBinding(@NonNull ConstraintLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHourRank, @NonNull TextView tvTips, @NonNull TextView tvCountdown, @NonNull View viewCountdownBg, @NonNull View layoutMyRank, @NonNull View viewMyRankBg, @NonNull ImageView ivMyRankTop, @NonNull TextView tvMyRanking, @NonNull ImageView ivMyAvatar, @NonNull TextView tvMyNick, @NonNull TextView tvMyRoomTag, @NonNull TextView tvMyDiff, @NonNull TextView tvMyRankTip, @NonNull AnimView imgLiveIcon, @NonNull View viewLiveBg, @NonNull View viewLiveStatus) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvHourRank = rvHourRank;
    this.tvTips = tvTips;
    this.tvCountdown = tvCountdown;
    this.viewCountdownBg = viewCountdownBg;
    this.layoutMyRank = layoutMyRank;
    this.viewMyRankBg = viewMyRankBg;
    this.ivMyRankTop = ivMyRankTop;
    this.tvMyRanking = tvMyRanking;
    this.ivMyAvatar = ivMyAvatar;
    this.tvMyNick = tvMyNick;
    this.tvMyRoomTag = tvMyRoomTag;
    this.tvMyDiff = tvMyDiff;
    this.tvMyRankTip = tvMyRankTip;
    this.imgLiveIcon = imgLiveIcon;
    this.viewLiveBg = viewLiveBg;
    this.viewLiveStatus = viewLiveStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomHourRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomHourRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root, which bind needs. The
    // parent only informs layout parameters, and addView attaches the root afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_hour_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomHourRankBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. A null result breaks out with id still naming that view, and
    // the views after it are never looked up.
    missingId: {
      id = R.id.refresh_layout;
      // findChildViewById walks the children of rootView; if rootView is not a ViewGroup it
      // returns null and the error names refresh_layout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_hour_rank;
      RecyclerView rvHourRank = ViewBindings.findChildViewById(rootView, id);
      if (rvHourRank == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.view_countdown_bg;
      View viewCountdownBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCountdownBg == null) {
        break missingId;
      }

      // Found as a plain View, so any view class under this ID passes the check.
      id = R.id.layout_my_rank;
      View layoutMyRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRank == null) {
        break missingId;
      }

      id = R.id.view_my_rank_bg;
      View viewMyRankBg = ViewBindings.findChildViewById(rootView, id);
      if (viewMyRankBg == null) {
        break missingId;
      }

      id = R.id.iv_my_rank_top;
      ImageView ivMyRankTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMyRankTop == null) {
        break missingId;
      }

      id = R.id.tv_my_ranking;
      TextView tvMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRanking == null) {
        break missingId;
      }

      id = R.id.iv_my_avatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.tv_my_nick;
      TextView tvMyNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNick == null) {
        break missingId;
      }

      id = R.id.tv_my_room_tag;
      TextView tvMyRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRoomTag == null) {
        break missingId;
      }

      id = R.id.tv_my_diff;
      TextView tvMyDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDiff == null) {
        break missingId;
      }

      id = R.id.tv_my_rank_tip;
      TextView tvMyRankTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRankTip == null) {
        break missingId;
      }

      id = R.id.img_live_icon;
      AnimView imgLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveIcon == null) {
        break missingId;
      }

      id = R.id.view_live_bg;
      View viewLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveBg == null) {
        break missingId;
      }

      id = R.id.view_live_status;
      View viewLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveStatus == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return views; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new FragmentRoomHourRankBinding((ConstraintLayout) rootView, refreshLayout, rvHourRank, tvTips, tvCountdown, viewCountdownBg, layoutMyRank, viewMyRankBg, ivMyRankTop, tvMyRanking, ivMyAvatar, tvMyNick, tvMyRoomTag, tvMyDiff, tvMyRankTip, imgLiveIcon, viewLiveBg, viewLiveStatus);
    }
    // Example: with the first ten views present and tv_my_nick absent, the block breaks at the
    // eleventh step, and getResourceName turns R.id.tv_my_nick into its package:id/tv_my_nick name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it, and it propagates out of
    // inflate as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

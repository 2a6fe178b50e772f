/*
 * Exposes thirteen required child views of R.layout.activity_blind_box_shop_macth as typed final
 * fields, including a Banner and a RecyclerView. inflate creates the tree and passes the root to
 * bind. bind looks each id up in a fixed order and returns a binding only when all are found.
 * Otherwise the first missing id is named in a NullPointerException.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;
import com.youth.banner.Banner;

/**
 * View binding for activity_blind_box_shop_macth.
 */
public final class ActivityBlindBoxShopMacthBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView ruleButton;

  /**
   * The view found under rv_match_success must be a Banner or a subclass, or bind's cast throws
   * ClassCastException.
   */
  @NonNull
  public final Banner rvMatchSuccess;

  @NonNull
  public final ImageView ivGiftBackground;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftInfo;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final RecyclerView rvAnchors;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final TextView matchButton;

  /**
   * Only bind calls this, with every view already checked to be non-null.
   */
  private ActivityBlindBoxShopMacthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView ruleButton, @NonNull Banner rvMatchSuccess, @NonNull ImageView ivGiftBackground, @NonNull ImageView ivGift, @NonNull TextView tvGiftInfo, @NonNull TextView tvDiscount, @NonNull TextView filterButton, @NonNull TextView changeButton, @NonNull RecyclerView rvAnchors, @NonNull ImageView emptyIcon, @NonNull TextView emptyTips, @NonNull TextView matchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ruleButton = ruleButton;
    this.rvMatchSuccess = rvMatchSuccess;
    this.ivGiftBackground = ivGiftBackground;
    this.ivGift = ivGift;
    this.tvGiftInfo = tvGiftInfo;
    this.tvDiscount = tvDiscount;
    this.filterButton = filterButton;
    this.changeButton = changeButton;
    this.rvAnchors = rvAnchors;
    this.emptyIcon = emptyIcon;
    this.emptyTips = emptyTips;
    this.matchButton = matchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlindBoxShopMacthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindBoxShopMacthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root; the parent is used only to build
    // layout params.
    View root = inflater.inflate(R.layout.activity_blind_box_shop_macth, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindBoxShopMacthBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, and id still holds the id that was not found.
    // For example, if rv_anchors is absent, the nine lookups before it succeed and the message
    // names rv_anchors.
    missingId: {
      id = R.id.back_button;
      // findChildViewById looks through the root's children and their subtrees but not the root
      // itself. The first match is cast to ImageView.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rule_button;
      TextView ruleButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleButton == null) {
        break missingId;
      }

      id = R.id.rv_match_success;
      Banner rvMatchSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchSuccess == null) {
        break missingId;
      }

      id = R.id.iv_gift_background;
      ImageView ivGiftBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBackground == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      TextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftInfo == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.change_button;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.rv_anchors;
      RecyclerView rvAnchors = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchors == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_tips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.match_button;
      TextView matchButton = ViewBindings.findChildViewById(rootView, id);
      if (matchButton == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The root must be a ConstraintLayout or
      // the cast throws.
      return new ActivityBlindBoxShopMacthBinding((ConstraintLayout) rootView, backButton, ruleButton, rvMatchSuccess, ivGiftBackground, ivGift, tvGiftInfo, tvDiscount, filterButton, changeButton, rvAnchors, emptyIcon, emptyTips, matchButton);
    }
    // The numeric id becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

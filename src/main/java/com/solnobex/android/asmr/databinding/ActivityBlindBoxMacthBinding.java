/*
 * Gives typed access to fourteen required child views of R.layout.activity_blind_box_macth:
 * ImageViews, TextViews and one AnimView. inflate builds the tree, and bind resolves each id in
 * the order the fields are declared. The first id the layout lacks is the one reported in the
 * NullPointerException, and no partial binding is ever returned. The private constructor only
 * stores the found views in final fields, and getRoot returns the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * View binding for activity_blind_box_macth.
 */
public final class ActivityBlindBoxMacthBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvRule;

  /**
   * Typed as AnimView, so the view under vpa_fast_matching must be that class or a subclass for
   * bind's cast to succeed.
   */
  @NonNull
  public final AnimView vpaFastMatching;

  @NonNull
  public final ImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivGenderAvatar;

  @NonNull
  public final TextView tvMatchTips;

  @NonNull
  public final ImageView ivGiftPic;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvNewerGiftPrice;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final ImageView ivMatchStatus;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final ImageView ivAgreeRenew;

  @NonNull
  public final TextView tvAgreeRenew;

  /**
   * Only bind calls this, after all fourteen lookups have returned non-null views.
   */
  private ActivityBlindBoxMacthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvRule, @NonNull AnimView vpaFastMatching, @NonNull ImageView ivAnchorAvatar, @NonNull ImageView ivGenderAvatar, @NonNull TextView tvMatchTips, @NonNull ImageView ivGiftPic, @NonNull TextView tvGiftName, @NonNull TextView tvNewerGiftPrice, @NonNull TextView tvGiftPrice, @NonNull ImageView ivMatchStatus, @NonNull TextView tvMatch, @NonNull ImageView ivAgreeRenew, @NonNull TextView tvAgreeRenew) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvRule = tvRule;
    this.vpaFastMatching = vpaFastMatching;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivGenderAvatar = ivGenderAvatar;
    this.tvMatchTips = tvMatchTips;
    this.ivGiftPic = ivGiftPic;
    this.tvGiftName = tvGiftName;
    this.tvNewerGiftPrice = tvNewerGiftPrice;
    this.tvGiftPrice = tvGiftPrice;
    this.ivMatchStatus = ivMatchStatus;
    this.tvMatch = tvMatch;
    this.ivAgreeRenew = ivAgreeRenew;
    this.tvAgreeRenew = tvAgreeRenew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlindBoxMacthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindBoxMacthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself rather than the
    // parent. Attaching is done below instead.
    View root = inflater.inflate(R.layout.activity_blind_box_macth, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindBoxMacthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view that was not found. For
    // example, if tv_gift_price is missing, the nine earlier lookups succeed, id stays
    // R.id.tv_gift_price, and the message names it.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches below the root, not the root itself, and returns the first
      // child subtree's match. The result is cast to the field's type.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.vpa_fast_matching;
      AnimView vpaFastMatching = ViewBindings.findChildViewById(rootView, id);
      if (vpaFastMatching == null) {
        break missingId;
      }

      id = R.id.iv_anchor_avatar;
      ImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender_avatar;
      ImageView ivGenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAvatar == null) {
        break missingId;
      }

      id = R.id.tv_match_tips;
      TextView tvMatchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTips == null) {
        break missingId;
      }

      id = R.id.iv_gift_pic;
      ImageView ivGiftPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftPic == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_newer_gift_price;
      TextView tvNewerGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewerGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.iv_match_status;
      ImageView ivMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.iv_agree_renew;
      ImageView ivAgreeRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeRenew == null) {
        break missingId;
      }

      id = R.id.tv_agree_renew;
      TextView tvAgreeRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeRenew == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups passed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityBlindBoxMacthBinding((ConstraintLayout) rootView, ivBack, tvRule, vpaFastMatching, ivAnchorAvatar, ivGenderAvatar, tvMatchTips, ivGiftPic, tvGiftName, tvNewerGiftPrice, tvGiftPrice, ivMatchStatus, tvMatch, ivAgreeRenew, tvAgreeRenew);
    }
    // Converts the failed id into its resource name, which is used only for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

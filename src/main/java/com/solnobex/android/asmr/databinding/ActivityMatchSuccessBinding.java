/*
 * Gives the match-success screen typed access to fourteen views in
 * R.layout.activity_match_success, including two AnimView instances alongside image and text
 * views. Each inflate overload finishes by calling bind, which resolves each id in turn. bind
 * builds the binding only when all fourteen views are present. Any absence ends in an exception
 * naming the first missing id. The root is held privately and exposed through getRoot, while the
 * child views are public final fields fixed at construction.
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
 * View binding for activity_match_success.
 */
public final class ActivityMatchSuccessBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that type. A layout whose root is
   * another ViewGroup would pass every lookup and then fail at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if vpa_background is missing, its id is the one reported whatever else is
   * absent.
   */
  @NonNull
  public final AnimView vpaBackground;

  @NonNull
  public final ImageView ivLoveCover;

  @NonNull
  public final ImageView ivAnchorAvatar;

  @NonNull
  public final TextView tvAnchorNick;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivSuccessTitle;

  @NonNull
  public final AnimView vpaTitle;

  @NonNull
  public final TextView tvLoverTitle;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Arguments follow the same order as the fields and the lookups in bind. All of them are of only
   * three view types, so swapping two ImageView or two TextView arguments here would still
   * compile, and the fields would then point at the wrong views.
   */
  private ActivityMatchSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AnimView vpaBackground, @NonNull ImageView ivLoveCover, @NonNull ImageView ivAnchorAvatar, @NonNull TextView tvAnchorNick, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull ImageView ivSuccessTitle, @NonNull AnimView vpaTitle, @NonNull TextView tvLoverTitle, @NonNull TextView tvMatchTime, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivSave, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.vpaBackground = vpaBackground;
    this.ivLoveCover = ivLoveCover;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.tvAnchorNick = tvAnchorNick;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.ivSuccessTitle = ivSuccessTitle;
    this.vpaTitle = vpaTitle;
    this.tvLoverTitle = tvLoverTitle;
    this.tvMatchTime = tvMatchTime;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivSave = ivSave;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false to the three-argument inflate, so addView is never reached and
   * the returned root is attached nowhere.
   */
  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the inflated root itself rather than the
    // parent. The explicit addView then attaches it, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_match_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSuccessBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block knows which view
    // was missing.
    int id;
    missingId: {
      id = R.id.vpa_background;
      AnimView vpaBackground = ViewBindings.findChildViewById(rootView, id);
      if (vpaBackground == null) {
        break missingId;
      }

      id = R.id.iv_love_cover;
      ImageView ivLoveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLoveCover == null) {
        break missingId;
      }

      id = R.id.iv_anchor_avatar;
      ImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_anchor_nick;
      TextView tvAnchorNick = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorNick == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.iv_success_title;
      ImageView ivSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessTitle == null) {
        break missingId;
      }

      // The second AnimView lookup. A layout that had vpa_background but lacked vpa_title would
      // fail here, with vpa_title named in the message.
      id = R.id.vpa_title;
      AnimView vpaTitle = ViewBindings.findChildViewById(rootView, id);
      if (vpaTitle == null) {
        break missingId;
      }

      id = R.id.tv_lover_title;
      TextView tvLoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverTitle == null) {
        break missingId;
      }

      id = R.id.tv_match_time;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The root cast happens
      // here, after them, so a wrong root type gives ClassCastException rather than the
      // missing-view message.
      return new ActivityMatchSuccessBinding((ConstraintLayout) rootView, vpaBackground, ivLoveCover, ivAnchorAvatar, tvAnchorNick, ivAvatar, tvNick, ivSuccessTitle, vpaTitle, tvLoverTitle, tvMatchTime, ivBack, ivClose, ivSave, tvCountdown);
    }
    // getResourceName converts the int id into a readable resource name. For example, a missing
    // tv_countdown gives a message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

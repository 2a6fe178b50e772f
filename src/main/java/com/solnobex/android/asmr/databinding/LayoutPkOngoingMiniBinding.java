/*
 * Binds the layout_pk_ongoing_mini tree: a ConstraintLayout root with fourteen children arranged
 * as left and right pairs (room name, avatar, Dan image, score, add rate), plus a title, a time, a
 * diff value and a clScore container. inflate creates the tree and delegates to bind. bind
 * resolves the fourteen ids in declaration order and throws on the first one it cannot find. A
 * returned binding therefore has every field non-null, and callers can set texts and images
 * without checks.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_pk_ongoing_mini: the views its screen looks up.
 */
public final class LayoutPkOngoingMiniBinding implements ViewBinding {
  /**
   * Root of the whole tree; getRoot returns this, not clScore.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView topTitleView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvLeftRoomName;

  @NonNull
  public final ImageView ivLeftAvatar;

  @NonNull
  public final ImageView ivLeftDan;

  @NonNull
  public final TextView tvDiffPkValue;

  @NonNull
  public final TextView tvRightRoomName;

  @NonNull
  public final ImageView ivRightAvatar;

  @NonNull
  public final ImageView ivRightDan;

  /**
   * A ConstraintLayout child separate from rootView. The score and add-rate views are looked up
   * from rootView, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final TextView tvLeftScore;

  @NonNull
  public final TextView tvRightScore;

  @NonNull
  public final TextView tvLeftAddRate;

  @NonNull
  public final TextView tvRightAddRate;

  /**
   * Many arguments share a type, so swapping two TextViews here or in bind's call would still
   * compile while wiring the wrong views. Argument order must match the field each value is meant
   * for.
   */
  private LayoutPkOngoingMiniBinding(@NonNull ConstraintLayout rootView, @NonNull TextView topTitleView, @NonNull TextView tvTime, @NonNull TextView tvLeftRoomName, @NonNull ImageView ivLeftAvatar, @NonNull ImageView ivLeftDan, @NonNull TextView tvDiffPkValue, @NonNull TextView tvRightRoomName, @NonNull ImageView ivRightAvatar, @NonNull ImageView ivRightDan, @NonNull ConstraintLayout clScore, @NonNull TextView tvLeftScore, @NonNull TextView tvRightScore, @NonNull TextView tvLeftAddRate, @NonNull TextView tvRightAddRate) {
    this.rootView = rootView;
    this.topTitleView = topTitleView;
    this.tvTime = tvTime;
    this.tvLeftRoomName = tvLeftRoomName;
    this.ivLeftAvatar = ivLeftAvatar;
    this.ivLeftDan = ivLeftDan;
    this.tvDiffPkValue = tvDiffPkValue;
    this.tvRightRoomName = tvRightRoomName;
    this.ivRightAvatar = ivRightAvatar;
    this.ivRightDan = ivRightDan;
    this.clScore = clScore;
    this.tvLeftScore = tvLeftScore;
    this.tvRightScore = tvRightScore;
    this.tvLeftAddRate = tvLeftAddRate;
    this.tvRightAddRate = tvRightAddRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkOngoingMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkOngoingMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflate size the root with parent's layout params without attaching it.
    // Attaching is done by addView only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_pk_ongoing_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkOngoingMiniBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for every missing view. id keeps the value set just before
    // the failing lookup. If the first nine ids resolve but clScore does not, id is R.id.clScore
    // when the break runs, and the four later ids are never searched.
    missingId: {
      id = R.id.topTitleView;
      TextView topTitleView = ViewBindings.findChildViewById(rootView, id);
      if (topTitleView == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvLeftRoomName;
      TextView tvLeftRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRoomName == null) {
        break missingId;
      }

      id = R.id.ivLeftAvatar;
      ImageView ivLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftAvatar == null) {
        break missingId;
      }

      id = R.id.ivLeftDan;
      ImageView ivLeftDan = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDan == null) {
        break missingId;
      }

      id = R.id.tvDiffPkValue;
      TextView tvDiffPkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffPkValue == null) {
        break missingId;
      }

      id = R.id.tvRightRoomName;
      TextView tvRightRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRoomName == null) {
        break missingId;
      }

      id = R.id.ivRightAvatar;
      ImageView ivRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAvatar == null) {
        break missingId;
      }

      id = R.id.ivRightDan;
      ImageView ivRightDan = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDan == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type, so a view with this id that is not a
      // ConstraintLayout fails with ClassCastException rather than taking the missing-id path.
      id = R.id.clScore;
      ConstraintLayout clScore = ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.tvLeftScore;
      TextView tvLeftScore = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftScore == null) {
        break missingId;
      }

      id = R.id.tvRightScore;
      TextView tvRightScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRightScore == null) {
        break missingId;
      }

      id = R.id.tvLeftAddRate;
      TextView tvLeftAddRate = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAddRate == null) {
        break missingId;
      }

      id = R.id.tvRightAddRate;
      TextView tvRightAddRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAddRate == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new LayoutPkOngoingMiniBinding((ConstraintLayout) rootView, topTitleView, tvTime, tvLeftRoomName, ivLeftAvatar, ivLeftDan, tvDiffPkValue, tvRightRoomName, ivRightAvatar, ivRightDan, clScore, tvLeftScore, tvRightScore, tvLeftAddRate, tvRightAddRate);
    }
    // Only reached through a break; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

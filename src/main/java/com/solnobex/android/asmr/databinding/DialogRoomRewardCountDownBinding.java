/*
 * Binds dialog_room_reward_count_down: a ConstraintLayout root holding two TextViews, a
 * RecyclerView, an ImageView and a TextView stored as btnClaim. The inflate pair creates the
 * layout, optionally adds it to a parent, and hands it to bind. bind checks the five ids in order
 * and either builds the holder or throws with the missing id's resource name. getRoot returns the
 * same root instance that bind received.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.dialog_room_reward_count_down: the views its screen looks up.
 */
public final class DialogRoomRewardCountDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final ImageView ivAction;

  /**
   * Declared as a TextView, so the layout element with this id must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView btnClaim;

  /**
   * Private, so bind is the only way to obtain an instance, and only with all five views resolved.
   */
  private DialogRoomRewardCountDownBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCountdown, @NonNull TextView tvTips, @NonNull RecyclerView rvRewards, @NonNull ImageView ivAction, @NonNull TextView btnClaim) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.tvTips = tvTips;
    this.rvRewards = rvRewards;
    this.ivAction = ivAction;
    this.btnClaim = btnClaim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomRewardCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomRewardCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_reward_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomRewardCountDownBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one id variable, which holds the failing id after a break. For
    // example, it holds ivAction when the first three were found and ivAction was not, and
    // btnClaim is then never searched.
    missingId: {
      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      return new DialogRoomRewardCountDownBinding((ConstraintLayout) rootView, tvCountdown, tvTips, rvRewards, ivAction, btnClaim);
    }
    // Only the break path reaches this; a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

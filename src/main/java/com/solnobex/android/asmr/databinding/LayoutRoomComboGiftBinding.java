/*
 * Holds typed references to a ConstraintLayout root and six children: a constraint Group, an
 * InterceptRecyclerView, two TextViews and two plain Views. inflate builds the tree from
 * layout_room_combo_gift and passes it to bind. bind looks the children up by id, breaks out at
 * the first absent one and throws with its resource name, so a returned binding has every field
 * set.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.widget.InterceptRecyclerView;

public final class LayoutRoomComboGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing
   * groupHit's visibility shows or hides those views together.
   */
  @NonNull
  public final Group groupHit;

  @NonNull
  public final InterceptRecyclerView rvReceive;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvHit;

  @NonNull
  public final View vHitAnim;

  @NonNull
  public final View vHitBg;

  private LayoutRoomComboGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupHit, @NonNull InterceptRecyclerView rvReceive,
      @NonNull TextView tvCounter, @NonNull TextView tvHit, @NonNull View vHitAnim,
      @NonNull View vHitBg) {
    this.rootView = rootView;
    this.groupHit = groupHit;
    this.rvReceive = rvReceive;
    this.tvCounter = tvCounter;
    this.tvHit = tvHit;
    this.vHitAnim = vHitAnim;
    this.vHitBg = vHitBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomComboGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true; parent must then be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.layout_room_combo_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomComboGiftBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // For example, if group_hit and rv_receive resolve but tv_counter does not, id still holds
    // tv_counter's id at the break, and the last three lookups are skipped.
    missingId: {
      id = R.id.group_hit;
      Group groupHit = ViewBindings.findChildViewById(rootView, id);
      if (groupHit == null) {
        break missingId;
      }

      id = R.id.rv_receive;
      InterceptRecyclerView rvReceive = ViewBindings.findChildViewById(rootView, id);
      if (rvReceive == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_hit;
      TextView tvHit = ViewBindings.findChildViewById(rootView, id);
      if (tvHit == null) {
        break missingId;
      }

      id = R.id.v_hit_anim;
      View vHitAnim = ViewBindings.findChildViewById(rootView, id);
      if (vHitAnim == null) {
        break missingId;
      }

      id = R.id.v_hit_bg;
      View vHitBg = ViewBindings.findChildViewById(rootView, id);
      if (vHitBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutRoomComboGiftBinding((ConstraintLayout) rootView, groupHit, rvReceive,
          tvCounter, tvHit, vHitAnim, vHitBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the thirteen child views of the fragment_medal layout: a MedalView, images, texts, a
 * progress bar, a medal RecyclerView, LinearLayouts named active and inactive, and two TextViews
 * used as buttons. Callers obtain an instance from inflate or bind. bind resolves each view by ID
 * below the LinearLayout root and constructs the binding only after every lookup succeeds, so no
 * field is ever null. A missing view stops the lookups and surfaces as a NullPointerException
 * naming its resource.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dratavan.erban.room.widget.MedalView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.fragment_medal: the views its screen looks up.
 */
public final class FragmentMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MedalView vMedal;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivMedalInfo;

  @NonNull
  public final TextView tvMedalTip;

  @NonNull
  public final TextView tvMedalRule;

  @NonNull
  public final TextView tvFansRank;

  @NonNull
  public final LinearLayout activeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * btnAction and btnAcquireMedalNow are declared as TextViews, so code using them works through
   * TextView APIs.
   */
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final RecyclerView rvMedal;

  @NonNull
  public final LinearLayout inactiveLayout;

  @NonNull
  public final TextView btnAcquireMedalNow;

  /**
   * Private, so the only route to an instance is bind, which passes in views it has already
   * null-checked.
   */
  private FragmentMedalBinding(@NonNull LinearLayout rootView, @NonNull MedalView vMedal, @NonNull ImageView ivMedal, @NonNull ImageView ivMedalInfo, @NonNull TextView tvMedalTip, @NonNull TextView tvMedalRule, @NonNull TextView tvFansRank, @NonNull LinearLayout activeLayout, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress, @NonNull TextView btnAction, @NonNull RecyclerView rvMedal, @NonNull LinearLayout inactiveLayout, @NonNull TextView btnAcquireMedalNow) {
    this.rootView = rootView;
    this.vMedal = vMedal;
    this.ivMedal = ivMedal;
    this.ivMedalInfo = ivMedalInfo;
    this.tvMedalTip = tvMedalTip;
    this.tvMedalRule = tvMedalRule;
    this.tvFansRank = tvFansRank;
    this.activeLayout = activeLayout;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.btnAction = btnAction;
    this.rvMedal = rvMedal;
    this.inactiveLayout = inactiveLayout;
    this.btnAcquireMedalNow = btnAcquireMedalNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the parent's type shape the root's layout
    // parameters. The view is added on the next step, so attachToParent true with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedalBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves it naming the absent view; views after
    // that point are never looked up.
    missingId: {
      id = R.id.v_medal;
      // findChildViewById is generic and returns the type of the declared local. A view with this
      // ID but a different class therefore throws ClassCastException at this assignment, and a
      // root that is not a ViewGroup yields null for every ID.
      MedalView vMedal = ViewBindings.findChildViewById(rootView, id);
      if (vMedal == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_medal_info;
      ImageView ivMedalInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalInfo == null) {
        break missingId;
      }

      id = R.id.tv_medal_tip;
      TextView tvMedalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalTip == null) {
        break missingId;
      }

      id = R.id.tv_medal_rule;
      TextView tvMedalRule = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalRule == null) {
        break missingId;
      }

      id = R.id.tv_fans_rank;
      TextView tvFansRank = ViewBindings.findChildViewById(rootView, id);
      if (tvFansRank == null) {
        break missingId;
      }

      id = R.id.active_layout;
      LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.rv_medal;
      RecyclerView rvMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvMedal == null) {
        break missingId;
      }

      id = R.id.inactive_layout;
      LinearLayout inactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLayout == null) {
        break missingId;
      }

      id = R.id.btn_acquire_medal_now;
      TextView btnAcquireMedalNow = ViewBindings.findChildViewById(rootView, id);
      if (btnAcquireMedalNow == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups succeed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentMedalBinding((LinearLayout) rootView, vMedal, ivMedal, ivMedalInfo, tvMedalTip, tvMedalRule, tvFansRank, activeLayout, progressBar, tvProgress, btnAction, rvMedal, inactiveLayout, btnAcquireMedalNow);
    }
    // Example: if the first six views exist but active_layout does not, id is R.id.active_layout
    // and the message ends with its package:id/active_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the team battle setting dialog's views so callers get typed references instead of repeated
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind looks up seven
 * required child views in a fixed order and builds the binding only when every one is found;
 * otherwise it throws and names the first id that was not found. The object only holds the root
 * and those references, so a new one is needed for each new view tree.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.dialog_team_battle_setting: the views its screen looks up.
 */
public final class DialogTeamBattleSettingBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that class; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final RecyclerView rvPunishment;

  @NonNull
  public final EditText etPunishment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView btnStart;

  /**
   * Private so instances come only from bind, which has already checked that no argument is null.
   */
  private DialogTeamBattleSettingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutTime, @NonNull TextView tvDuration, @NonNull RecyclerView rvPunishment, @NonNull EditText etPunishment, @NonNull TextView tvCount, @NonNull TextView btnStart) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layoutTime = layoutTime;
    this.tvDuration = tvDuration;
    this.rvPunishment = rvPunishment;
    this.etPunishment = etPunishment;
    this.tvCount = tvCount;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied and nothing is
   * attached.
   */
  @NonNull
  public static DialogTeamBattleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamBattleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_team_battle_setting, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamBattleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id
    // holding the view that was not found. When several views are absent, the first one in this
    // order is reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.rvPunishment;
      RecyclerView rvPunishment = ViewBindings.findChildViewById(rootView, id);
      if (rvPunishment == null) {
        break missingId;
      }

      id = R.id.etPunishment;
      EditText etPunishment = ViewBindings.findChildViewById(rootView, id);
      if (etPunishment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogTeamBattleSettingBinding((ConstraintLayout) rootView, recyclerView, layoutTime, tvDuration, rvPunishment, etPunishment, tvCount, btnStart);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
